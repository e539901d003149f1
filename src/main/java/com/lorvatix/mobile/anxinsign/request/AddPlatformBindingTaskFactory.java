/*
 * Supplies AddPlatformBindingTask instances through Dagger's Factory interface, holding one
 * provider each for the service, the PreferenceStore and the FilePaths. get, createInstance and
 * newInstance form one chain that ends in the task constructor. create builds a factory around
 * three given providers.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class AddPlatformBindingTaskFactory implements dagger.internal.Factory<AddPlatformBindingTask> {
    /**
     * Providers are stored instead of resolved values, so each lookup is put off until a task is
     * built.
     */
    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> signerProvider;
    private final javax.inject.Provider<FilePaths> storeProvider;

    @Override
    public AddPlatformBindingTask get() {
        // Every call yields a new task; nothing is cached between calls.
        return createInstance();
    }

    public AddPlatformBindingTaskFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
    }

    public AddPlatformBindingTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider);
    }

    public static AddPlatformBindingTask newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        // Each provider's get is called once per new task, in the order the constructor takes its
        // arguments.
        return new AddPlatformBindingTask(serviceProvider.get(), signerProvider.get(), storeProvider.get());
    }

    public static AddPlatformBindingTaskFactory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        return new AddPlatformBindingTaskFactory(serviceProvider, signerProvider, storeProvider);
    }
}
