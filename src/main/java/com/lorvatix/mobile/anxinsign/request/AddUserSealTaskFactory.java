package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

/**
 * Besides the three common dependencies, it needs a BitmapProcessor, and draws all four again on
 * every createInstance call.
 */
public final class AddUserSealTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> serviceProvider;
    private final javax.a.a_2<PreferenceStore> signerProvider;
    private final javax.a.a_2<FilePaths> storeProvider;
    private final javax.a.a_2<BitmapProcessor> compressorProvider;

    @Override
    public Object b() {
        return createInstance();
    }

    public AddUserSealTaskFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<BitmapProcessor> compressorProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
        this.compressorProvider = compressorProvider;
    }

    public AddUserSealTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider, compressorProvider);
    }

    /**
     * The order must match the AddUserSealTask constructor: service, PreferenceStore, FilePaths,
     * BitmapProcessor.
     */
    public static AddUserSealTask newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<BitmapProcessor> compressorProvider) {
        return new AddUserSealTask(serviceProvider.b(), signerProvider.b(), storeProvider.b(), compressorProvider.b());
    }

    public static AddUserSealTaskFactory create(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<BitmapProcessor> compressorProvider) {
        return new AddUserSealTaskFactory(serviceProvider, signerProvider, storeProvider, compressorProvider);
    }
}
