/*
 * Dagger factory that builds CardListTask instances from providers of the service, preference
 * store, file paths and push message store.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;

/**
 * Every get() builds a new CardListTask, calling get() on each of the four holders, including
 * sourceProvider, at that moment. Nothing is cached between calls.
 */
public final class CardListTaskFactory implements dagger.internal.Factory<CardListTask> {
    private final javax.inject.Provider<AnxinSignService> service;

    private final javax.inject.Provider<PreferenceStore> store;

    private final javax.inject.Provider<FilePaths> settings;

    /**
     * Supplies the PushMessageStore that becomes the task's local message source.
     */
    private final javax.inject.Provider<PushMessageStore> sourceProvider;

    public CardListTaskFactory(
            javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<PushMessageStore> sourceProvider) {

        this.service = service;
        this.store = store;
        this.settings = settings;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Delegates to provideInstance with the held providers.
     */
    public CardListTask get() {
        return provideInstance(service, store, settings, sourceProvider);
    }

    /**
     * Static builder usable without a factory instance; the providers are called in constructor
     * argument order, so a provider that throws stops the build before the task exists.
     */
    public static CardListTask provideInstance(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<PushMessageStore> sourceProvider) {
        return new CardListTask(
                service.get(), store.get(), settings.get(), sourceProvider.get()
        );
    }

    /**
     * Only wraps the constructor; no provider is called until get().
     */
    public static CardListTaskFactory create(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<PushMessageStore> sourceProvider) {
        return new CardListTaskFactory(service, store, settings, sourceProvider);
    }
}
