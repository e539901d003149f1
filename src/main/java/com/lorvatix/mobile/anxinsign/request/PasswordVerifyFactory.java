/*
 * Builds PasswordVerify instances for dependency injection from providers of the service, the
 * PreferenceStore and the FilePaths. get() delegates to the static provideInstance, which resolves
 * the providers at call time, so each get() constructs a new PasswordVerify.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordVerifyFactory implements Factory<PasswordVerify> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider, whose value is the second constructor argument.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider, whose value is the third constructor argument.
     */
    private final Provider<FilePaths> store;

    public PasswordVerifyFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        this.service = service;
        this.config = config;
        this.store = store;
    }

    @Override
    public PasswordVerify get() {
        return provideInstance(service, config, store);
    }

    public static PasswordVerify provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new PasswordVerify(service.get(), config.get(), store.get());
    }

    /**
     * Only stores the providers, which are resolved later in get().
     */
    public static PasswordVerifyFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new PasswordVerifyFactory(service, config, store);
    }

}
