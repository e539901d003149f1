/*
 * Supplies UploadFileTask instances through Dagger's Factory interface from four providers: the
 * service, the PreferenceStore, the FilePaths and a ContractUploader. get passes through
 * createInstance to newInstance, which resolves each provider and builds a new task. create is the
 * static way to wrap the four providers in a factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.upload.ContractUploader;

public final class UploadFileTaskFactory implements dagger.internal.Factory<UploadFileTask> {
    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> signerProvider;
    private final javax.inject.Provider<FilePaths> storeProvider;
    /**
     * Supplies the ContractUploader that UploadFileTask uses to send the body and the file.
     */
    private final javax.inject.Provider<ContractUploader> uploaderProvider;

    @Override
    public UploadFileTask get() {
        // A new task is built on each call; none is cached.
        return createInstance();
    }

    public UploadFileTaskFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<ContractUploader> uploaderProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
        this.uploaderProvider = uploaderProvider;
    }

    public UploadFileTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider, uploaderProvider);
    }

    public static UploadFileTask newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<ContractUploader> uploaderProvider) {
        // Each provider is resolved once per task, in constructor argument order, with the
        // uploader last.
        return new UploadFileTask(serviceProvider.get(), signerProvider.get(), storeProvider.get(), uploaderProvider.get());
    }

    public static UploadFileTaskFactory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<ContractUploader> uploaderProvider) {
        return new UploadFileTaskFactory(serviceProvider, signerProvider, storeProvider, uploaderProvider);
    }
}
