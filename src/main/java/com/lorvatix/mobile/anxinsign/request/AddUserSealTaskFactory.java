/*
 * Supplies AddUserSealTask instances through Dagger's Factory interface from four providers: the
 * service, the PreferenceStore, the FilePaths and a BitmapProcessor. get passes through
 * createInstance to newInstance, which resolves each provider and builds a new task from those
 * values. create is the static way to wrap the four providers in a factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

public final class AddUserSealTaskFactory implements dagger.internal.Factory<AddUserSealTask> {
    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> signerProvider;
    private final javax.inject.Provider<FilePaths> storeProvider;
    /**
     * The fourth provider supplies the BitmapProcessor that AddUserSealTask uses to compress seal
     * images before upload.
     */
    private final javax.inject.Provider<BitmapProcessor> compressorProvider;

    @Override
    public AddUserSealTask get() {
        // Each call builds a new task, so nothing is shared between callers.
        return createInstance();
    }

    public AddUserSealTaskFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<BitmapProcessor> compressorProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
        this.compressorProvider = compressorProvider;
    }

    public AddUserSealTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider, compressorProvider);
    }

    public static AddUserSealTask newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<BitmapProcessor> compressorProvider) {
        // The providers are resolved in constructor argument order, and the BitmapProcessor is
        // resolved last.
        return new AddUserSealTask(serviceProvider.get(), signerProvider.get(), storeProvider.get(), compressorProvider.get());
    }

    public static AddUserSealTaskFactory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<BitmapProcessor> compressorProvider) {
        return new AddUserSealTaskFactory(serviceProvider, signerProvider, storeProvider, compressorProvider);
    }
}
