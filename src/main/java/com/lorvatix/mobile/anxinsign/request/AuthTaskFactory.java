/*
 * Supplies AddDeviceAction instances through Dagger's Factory interface, built from three
 * providers for the service, the PreferenceStore and the FilePaths values. get, createInstance and
 * newInstance form one chain that ends in the AddDeviceAction constructor. create wraps three
 * providers in a new factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class AuthTaskFactory implements dagger.internal.Factory<AddDeviceAction> {
    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> signerProvider;
    /**
     * Only providers are held, so the values are looked up each time an action is built, not when
     * the factory is made.
     */
    private final javax.inject.Provider<FilePaths> storeProvider;

    @Override
    public AddDeviceAction get() {
        // Returns a newly built action on every call; none is kept for reuse.
        return createInstance();
    }

    public AuthTaskFactory(javax.inject.Provider<AnxinSignService> serviceProvider,
                           javax.inject.Provider<PreferenceStore> signerProvider,
                           javax.inject.Provider<FilePaths> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
    }

    public AddDeviceAction createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider);
    }

    public static AddDeviceAction newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        // Each call resolves every provider again, in the order the constructor takes them.
        return new AddDeviceAction(serviceProvider.get(), signerProvider.get(), storeProvider.get());
    }

    public static AuthTaskFactory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider) {
        return new AuthTaskFactory(serviceProvider, signerProvider, storeProvider);
    }
}
