/*
 * Dagger factory that builds RandomTask instances from providers of the service, preference store
 * and file paths.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Every get() builds a new RandomTask, calling get() on the service, store and settings holders at
 * that moment.
 */
public final class RandomTaskFactory implements dagger.internal.Factory<RandomTask> {
    private final javax.inject.Provider<AnxinSignService> service;

    private final javax.inject.Provider<PreferenceStore> store;

    private final javax.inject.Provider<FilePaths> settings;

    public RandomTaskFactory(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {

        this.service = service;
        this.store = store;
        this.settings = settings;
    }

    /**
     * Delegates to provideInstance with the stored providers, so both build paths match.
     */
    public RandomTask get() {
        return provideInstance(service, store, settings);
    }

    /**
     * Static builder usable without a factory instance; the three providers are called in
     * constructor argument order each time, and no instance is kept.
     */
    public static RandomTask provideInstance(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {
        return new RandomTask(
                service.get(), store.get(), settings.get()
        );
    }

    /**
     * Only wraps the constructor; no provider is called until get().
     */
    public static RandomTaskFactory create(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {
        return new RandomTaskFactory(service, store, settings);
    }
}
