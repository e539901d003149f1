/*
 * Creates GetLatestAppUpdateUseCase objects from providers for the service, the preference store
 * and the file paths. Each get or newInstance call resolves every provider again and returns a new
 * use case, so there is no caching at this level. create only keeps the providers for later.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

public final class GetLatestAppUpdateUseCase_Factory implements Factory<GetLatestAppUpdateUseCase> {

    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> storeProvider;
    private final javax.inject.Provider<FilePaths> pathsProvider;

    public GetLatestAppUpdateUseCase_Factory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> storeProvider,
            javax.inject.Provider<FilePaths> pathsProvider) {
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
        this.pathsProvider = pathsProvider;
    }

    @Override
    public GetLatestAppUpdateUseCase get() {
        return newInstance(this.serviceProvider, this.storeProvider, this.pathsProvider);
    }

    public static GetLatestAppUpdateUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> storeProvider,
            javax.inject.Provider<FilePaths> pathsProvider) {
        // Resolves the service, then the store, then the paths; a provider that throws stops the
        // build and the exception propagates.
        return new GetLatestAppUpdateUseCase(serviceProvider.get(), storeProvider.get(), pathsProvider.get());
    }

    /**
     * Static counterpart of the constructor; the providers are stored as given and not resolved
     * yet.
     */
    public static GetLatestAppUpdateUseCase_Factory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> storeProvider,
            javax.inject.Provider<FilePaths> pathsProvider) {
        return new GetLatestAppUpdateUseCase_Factory(serviceProvider, storeProvider, pathsProvider);
    }
}
