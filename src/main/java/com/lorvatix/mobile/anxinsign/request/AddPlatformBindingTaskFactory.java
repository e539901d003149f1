package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Holds only the providers, so each createInstance call gives a new AddPlatformBindingTask.
 */
public final class AddPlatformBindingTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> serviceProvider;
    private final javax.a.a_2<PreferenceStore> signerProvider;
    private final javax.a.a_2<FilePaths> storeProvider;

    @Override
    public Object b() {
        return createInstance();
    }

    public AddPlatformBindingTaskFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
    }

    public AddPlatformBindingTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider);
    }

    /**
     * The order must match the task constructor: service, PreferenceStore, FilePaths. Keep it in
     * step if that constructor changes.
     */
    public static AddPlatformBindingTask newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        return new AddPlatformBindingTask(serviceProvider.b(), signerProvider.b(), storeProvider.b());
    }

    public static AddPlatformBindingTaskFactory create(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        return new AddPlatformBindingTaskFactory(serviceProvider, signerProvider, storeProvider);
    }
}
