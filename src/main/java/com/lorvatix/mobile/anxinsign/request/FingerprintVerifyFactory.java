/*
 * Builds FingerprintVerify instances for dependency injection from providers of the service, the
 * PreferenceStore and the FilePaths. get() delegates to the static provideInstance, which resolves
 * each provider at call time, so each get() constructs a new FingerprintVerify.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FingerprintVerifyFactory implements Factory<FingerprintVerify> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider, whose value is the second constructor argument.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider, whose value is passed third and supplies the account id in
     * execute.
     */
    private final Provider<FilePaths> store;

    public FingerprintVerifyFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        this.service = service;
        this.config = config;
        this.store = store;
    }

    @Override
    public FingerprintVerify get() {
        return provideInstance(service, config, store);
    }

    public static FingerprintVerify provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new FingerprintVerify(service.get(), config.get(), store.get());
    }

    /**
     * Keeps the providers without resolving them; resolution waits for get().
     */
    public static FingerprintVerifyFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new FingerprintVerifyFactory(service, config, store);
    }

}
