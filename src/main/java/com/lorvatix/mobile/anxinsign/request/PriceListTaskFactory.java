/*
 * Dagger factory that builds PriceListTask instances from providers of the service, preference
 * store and file paths.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Every get() builds a new PriceListTask, calling get() on the service, store and settings holders
 * at that moment.
 */
public final class PriceListTaskFactory implements dagger.internal.Factory<PriceListTask> {
    private final javax.inject.Provider<AnxinSignService> service;

    private final javax.inject.Provider<PreferenceStore> store;

    private final javax.inject.Provider<FilePaths> settings;

    public PriceListTaskFactory(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {

        this.service = service;
        this.store = store;
        this.settings = settings;
    }

    /**
     * Delegates to provideInstance with the stored providers, so both build paths match.
     */
    public PriceListTask get() {
        return provideInstance(service, store, settings);
    }

    /**
     * Static builder usable without a factory instance; the three providers are called in
     * constructor argument order each time, and no instance is kept.
     */
    public static PriceListTask provideInstance(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {
        return new PriceListTask(
                service.get(), store.get(), settings.get()
        );
    }

    /**
     * Only wraps the constructor; no provider is called until get().
     */
    public static PriceListTaskFactory create(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {
        return new PriceListTaskFactory(service, store, settings);
    }
}
