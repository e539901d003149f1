package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Every get() builds a new PriceListTask, calling b() on the service, store and settings holders
 * at that moment.
 */
public final class PriceListTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> service;

    private final javax.a.a_2<PreferenceStore> store;

    private final javax.a.a_2<FilePaths> settings;

    public PriceListTaskFactory(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings) {

        this.service = service;
        this.store = store;
        this.settings = settings;
    }

    @Override
    public Object b() {
        return get();
    }

    public PriceListTask get() {
        return provideInstance(service, store, settings);
    }

    /**
     * Argument order follows the PriceListTask constructor: service, store, settings.
     */
    public static PriceListTask provideInstance(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings) {
        return new PriceListTask(
                service.b(), store.b(), settings.b()
        );
    }

    public static PriceListTaskFactory create(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings) {
        return new PriceListTaskFactory(service, store, settings);
    }
}
