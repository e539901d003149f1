package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;

/**
 * Every get() builds a new CardListTask, calling b() on each of the four holders, including
 * sourceProvider, at that moment. Nothing is cached between calls.
 */
public final class CardListTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> service;

    private final javax.a.a_2<PreferenceStore> store;

    private final javax.a.a_2<FilePaths> settings;

    private final javax.a.a_2<PushMessageStore> sourceProvider;

    public CardListTaskFactory(
            javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<PushMessageStore> sourceProvider) {

        this.service = service;
        this.store = store;
        this.settings = settings;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public CardListTask get() {
        return provideInstance(service, store, settings, sourceProvider);
    }

    /**
     * Argument order must match the CardListTask constructor: service, store, settings, source.
     */
    public static CardListTask provideInstance(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<PushMessageStore> sourceProvider) {
        return new CardListTask(
                service.b(), store.b(), settings.b(), sourceProvider.b()
        );
    }

    public static CardListTaskFactory create(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<PushMessageStore> sourceProvider) {
        return new CardListTaskFactory(service, store, settings, sourceProvider);
    }
}
