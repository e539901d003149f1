package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * createInstance builds AddDeviceAction, whatever the class name suggests. Anything injected with
 * this factory gets that type.
 */
public final class AuthTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> serviceProvider;
    private final javax.a.a_2<PreferenceStore> signerProvider;
    private final javax.a.a_2<FilePaths> storeProvider;

    @Override
    public Object b() {
        return createInstance();
    }

    public AuthTaskFactory(javax.a.a_2<AnxinSignService> serviceProvider,
                           javax.a.a_2<PreferenceStore> signerProvider,
                           javax.a.a_2<FilePaths> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
    }

    public AddDeviceAction createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider);
    }

    /**
     * Returns a new AddDeviceAction on every call, built from service, PreferenceStore and
     * FilePaths in that order.
     */
    public static AddDeviceAction newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        return new AddDeviceAction(serviceProvider.b(), signerProvider.b(), storeProvider.b());
    }

    public static AuthTaskFactory create(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        return new AuthTaskFactory(serviceProvider, signerProvider, storeProvider);
    }
}
