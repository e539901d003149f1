/*
 * Creates SetSwipeLockUseCase objects from providers for the service, the preference store and the
 * file paths. get and newInstance resolve all three providers on every call and build a fresh use
 * case, so instances are never shared through this class. create wraps the providers without
 * resolving them.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

public final class SetSwipeLockUseCase_Factory implements Factory<SetSwipeLockUseCase> {

    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> storeProvider;
    private final javax.inject.Provider<FilePaths> pathsProvider;

    public SetSwipeLockUseCase_Factory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> storeProvider,
            javax.inject.Provider<FilePaths> pathsProvider) {
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
        this.pathsProvider = pathsProvider;
    }

    @Override
    public SetSwipeLockUseCase get() {
        return newInstance(this.serviceProvider, this.storeProvider, this.pathsProvider);
    }

    public static SetSwipeLockUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> storeProvider,
            javax.inject.Provider<FilePaths> pathsProvider) {
        // Resolution order is service, store, then paths; an exception from any provider
        // propagates, and no use case is produced.
        return new SetSwipeLockUseCase(serviceProvider.get(), storeProvider.get(), pathsProvider.get());
    }

    /**
     * Static alternative to the constructor; it keeps the providers unresolved.
     */
    public static SetSwipeLockUseCase_Factory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> storeProvider,
            javax.inject.Provider<FilePaths> pathsProvider) {
        return new SetSwipeLockUseCase_Factory(serviceProvider, storeProvider, pathsProvider);
    }
}
