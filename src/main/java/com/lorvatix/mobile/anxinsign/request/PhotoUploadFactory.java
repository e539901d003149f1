/*
 * Builds PhotoUpload instances for dependency injection from providers of the service, the
 * PreferenceStore and the FilePaths. get() delegates to the static provideInstance, which resolves
 * each provider at call time and constructs a new PhotoUpload on each call.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoUploadFactory implements Factory<PhotoUpload> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider, whose value is passed second.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider, which supplies the crop and profile files.
     */
    private final Provider<FilePaths> store;

    public PhotoUploadFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        this.service = service;
        this.config = config;
        this.store = store;
    }

    @Override
    public PhotoUpload get() {
        return provideInstance(service, config, store);
    }

    public static PhotoUpload provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new PhotoUpload(service.get(), config.get(), store.get());
    }

    public static PhotoUploadFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store) {
        return new PhotoUploadFactory(service, config, store);
    }

}
