/*
 * Builds CertBinding instances for dependency injection from three providers: the service, the
 * PreferenceStore and the FilePaths. get() delegates to the static provideInstance, which asks
 * each provider for a value at that moment, so each get() call constructs a new CertBinding.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertBindingFactory implements Factory<CertBinding> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider; its value becomes CertBinding's second constructor
     * argument.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider; its value is passed third, where CertBinding keeps it as
     * settings.
     */
    private final Provider<FilePaths> store;

    public CertBindingFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        this.service = service;
        this.config = config;
        this.store = store;
    }

    @Override
    public CertBinding get() {
        return provideInstance(service, config, store);
    }

    public static CertBinding provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new CertBinding(service.get(), config.get(), store.get());
    }

    /**
     * Only stores the providers, and nothing is resolved until get() runs.
     */
    public static CertBindingFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new CertBindingFactory(service, config, store);
    }

}
