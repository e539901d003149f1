/*
 * Builds SmsCodeVerify instances for dependency injection from providers of the service, the
 * PreferenceStore and the FilePaths. get() delegates to the static provideInstance, which resolves
 * each provider at call time, so each get() constructs a new SmsCodeVerify.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeVerifyFactory implements Factory<SmsCodeVerify> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider, whose value receives the session data.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider, whose value is passed third.
     */
    private final Provider<FilePaths> store;

    public SmsCodeVerifyFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        this.service = service;
        this.config = config;
        this.store = store;
    }

    @Override
    public SmsCodeVerify get() {
        return provideInstance(service, config, store);
    }

    public static SmsCodeVerify provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new SmsCodeVerify(service.get(), config.get(), store.get());
    }

    /**
     * Only stores the providers; they are resolved in get().
     */
    public static SmsCodeVerifyFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new SmsCodeVerifyFactory(service, config, store);
    }

}
