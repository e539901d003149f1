/*
 * Supplies AddContactTask instances through Dagger's Factory interface from three providers, for
 * the service, the PreferenceStore and the FilePaths. get goes through createInstance to
 * newInstance, which asks each provider for a value and builds a new task from them. create is the
 * static way to wrap three providers in a factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class AddContactTaskFactory implements dagger.internal.Factory<AddContactTask> {
    /**
     * Providers are kept rather than their values, so nothing is resolved until get is called.
     */
    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> signerProvider;
    private final javax.inject.Provider<FilePaths> storeProvider;

    @Override
    public AddContactTask get() {
        // Each call builds a fresh task; no instance is kept here.
        return createInstance();
    }

    public AddContactTaskFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
    }

    public AddContactTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider);
    }

    public static AddContactTask newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        return new AddContactTask(serviceProvider.get(), signerProvider.get(), storeProvider.get());
    }

    public static AddContactTaskFactory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        return new AddContactTaskFactory(serviceProvider, signerProvider, storeProvider);
    }
}
