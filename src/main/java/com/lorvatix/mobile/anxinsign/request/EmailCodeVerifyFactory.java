/*
 * Builds EmailCodeVerify instances for dependency injection from providers of the service, the
 * PreferenceStore and the FilePaths. get() delegates to the static provideInstance, which resolves
 * each provider at that moment and constructs a new EmailCodeVerify on each call.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailCodeVerifyFactory implements Factory<EmailCodeVerify> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider, whose value is passed as the second constructor
     * argument.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider, whose value is passed third and kept as settings.
     */
    private final Provider<FilePaths> store;

    public EmailCodeVerifyFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        this.service = service;
        this.config = config;
        this.store = store;
    }

    @Override
    public EmailCodeVerify get() {
        return provideInstance(service, config, store);
    }

    public static EmailCodeVerify provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new EmailCodeVerify(service.get(), config.get(), store.get());
    }

    /**
     * Only stores the providers; they are first resolved in get().
     */
    public static EmailCodeVerifyFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new EmailCodeVerifyFactory(service, config, store);
    }

}
