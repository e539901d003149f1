package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

/**
 * Every get() builds a new AvatarDownloadTask, calling b() on each of the four holders at that
 * moment. Nothing is cached.
 */
public final class AvatarDownloadTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> service;

    private final javax.a.a_2<PreferenceStore> store;

    private final javax.a.a_2<FilePaths> settings;

    private final javax.a.a_2<BitmapProcessor> imageCodecProvider;

    public AvatarDownloadTaskFactory(
            javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<BitmapProcessor> imageCodecProvider) {

        this.service = service;
        this.store = store;
        this.settings = settings;
        this.imageCodecProvider = imageCodecProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public AvatarDownloadTask get() {
        return provideInstance(service, store, settings, imageCodecProvider);
    }

    /**
     * Argument order must match the AvatarDownloadTask constructor: service, store, settings,
     * imageCodec.
     */
    public static AvatarDownloadTask provideInstance(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<BitmapProcessor> imageCodecProvider) {
        return new AvatarDownloadTask(
                service.b(), store.b(), settings.b(), imageCodecProvider.b()
        );
    }

    public static AvatarDownloadTaskFactory create(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<BitmapProcessor> imageCodecProvider) {
        return new AvatarDownloadTaskFactory(service, store, settings, imageCodecProvider);
    }
}
