package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.upload.ContractUploader;

/**
 * Holds four providers and caches no task, so every createInstance call builds a fresh
 * UploadFileTask with a fresh ContractUploader.
 */
public final class UploadFileTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> serviceProvider;
    private final javax.a.a_2<PreferenceStore> signerProvider;
    private final javax.a.a_2<FilePaths> storeProvider;
    private final javax.a.a_2<ContractUploader> uploaderProvider;

    @Override
    public Object b() {
        return createInstance();
    }

    public UploadFileTaskFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<ContractUploader> uploaderProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
        this.uploaderProvider = uploaderProvider;
    }

    public UploadFileTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider, uploaderProvider);
    }

    /**
     * The order must match the UploadFileTask constructor: service, PreferenceStore, FilePaths,
     * ContractUploader.
     */
    public static UploadFileTask newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<ContractUploader> uploaderProvider) {
        return new UploadFileTask(serviceProvider.b(), signerProvider.b(), storeProvider.b(), uploaderProvider.b());
    }

    public static UploadFileTaskFactory create(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<ContractUploader> uploaderProvider) {
        return new UploadFileTaskFactory(serviceProvider, signerProvider, storeProvider, uploaderProvider);
    }
}
