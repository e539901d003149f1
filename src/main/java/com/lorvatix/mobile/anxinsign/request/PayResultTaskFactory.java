/*
 * Dagger factory that builds PayResultTask instances from providers of the service, preference
 * store and file paths.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Every get() builds a new PayResultTask, calling get() on the service, store and settings holders
 * at that moment.
 */
public final class PayResultTaskFactory implements dagger.internal.Factory<PayResultTask> {
    private final javax.inject.Provider<AnxinSignService> service;

    private final javax.inject.Provider<PreferenceStore> store;

    private final javax.inject.Provider<FilePaths> settings;

    public PayResultTaskFactory(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {

        this.service = service;
        this.store = store;
        this.settings = settings;
    }

    /**
     * Delegates to provideInstance with the stored providers.
     */
    public PayResultTask get() {
        return provideInstance(service, store, settings);
    }

    /**
     * Static builder usable without a factory instance; the three providers are called in
     * constructor argument order on every call.
     */
    public static PayResultTask provideInstance(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {
        return new PayResultTask(
                service.get(), store.get(), settings.get()
        );
    }

    /**
     * Only wraps the constructor; no provider is called here.
     */
    public static PayResultTaskFactory create(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings) {
        return new PayResultTaskFactory(service, store, settings);
    }
}
