/*
 * Dagger factory that assembles an AvatarDownloadTask from four providers: the service, the
 * preference store, the file paths and the bitmap processor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

/**
 * Every get() builds a new AvatarDownloadTask, calling get() on each of the four holders at that
 * moment. Nothing is cached.
 */
public final class AvatarDownloadTaskFactory implements dagger.internal.Factory<AvatarDownloadTask> {
    private final javax.inject.Provider<AnxinSignService> service;

    private final javax.inject.Provider<PreferenceStore> store;

    private final javax.inject.Provider<FilePaths> settings;

    /**
     * This is the only holder beyond the service, store and settings that the task's base class
     * takes; its value becomes the task's imageCodec.
     */
    private final javax.inject.Provider<BitmapProcessor> imageCodecProvider;

    public AvatarDownloadTaskFactory(
            javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<BitmapProcessor> imageCodecProvider) {

        this.service = service;
        this.store = store;
        this.settings = settings;
        this.imageCodecProvider = imageCodecProvider;
    }

    /**
     * Delegates to provideInstance with the stored providers, so both paths build the task the
     * same way.
     */
    public AvatarDownloadTask get() {
        return provideInstance(service, store, settings, imageCodecProvider);
    }

    /**
     * Static, so callers can build a task from providers without a factory instance; the providers
     * are called in constructor argument order.
     */
    public static AvatarDownloadTask provideInstance(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<BitmapProcessor> imageCodecProvider) {
        return new AvatarDownloadTask(
                service.get(), store.get(), settings.get(), imageCodecProvider.get()
        );
    }

    /**
     * Static entry point that only wraps the constructor; it calls no provider, so nothing is
     * resolved until get().
     */
    public static AvatarDownloadTaskFactory create(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<BitmapProcessor> imageCodecProvider) {
        return new AvatarDownloadTaskFactory(service, store, settings, imageCodecProvider);
    }
}
