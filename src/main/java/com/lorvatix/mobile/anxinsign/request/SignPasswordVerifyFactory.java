/*
 * Builds SignPasswordVerify instances for dependency injection from providers of the service, the
 * PreferenceStore and the FilePaths. get() delegates to the static provideInstance, which resolves
 * the providers when called, so each get() constructs a new SignPasswordVerify.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPasswordVerifyFactory implements Factory<SignPasswordVerify> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider, whose value supplies the token and user name.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider, whose value is passed third.
     */
    private final Provider<FilePaths> store;

    public SignPasswordVerifyFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        this.service = service;
        this.config = config;
        this.store = store;
    }

    @Override
    public SignPasswordVerify get() {
        return provideInstance(service, config, store);
    }

    public static SignPasswordVerify provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new SignPasswordVerify(service.get(), config.get(), store.get());
    }

    /**
     * Keeps the providers without resolving them until get().
     */
    public static SignPasswordVerifyFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new SignPasswordVerifyFactory(service, config, store);
    }

}
