package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Holds only the providers, so each createInstance call builds a new AddContactTask.
 */
public final class AddContactTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> serviceProvider;
    private final javax.a.a_2<PreferenceStore> signerProvider;
    private final javax.a.a_2<FilePaths> storeProvider;

    @Override
    public Object b() {
        return createInstance();
    }

    public AddContactTaskFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
    }

    public AddContactTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider);
    }

    /**
     * The order must match the AddContactTask constructor: service, PreferenceStore, FilePaths.
     */
    public static AddContactTask newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        return new AddContactTask(serviceProvider.b(), signerProvider.b(), storeProvider.b());
    }

    public static AddContactTaskFactory create(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider) {
        return new AddContactTaskFactory(serviceProvider, signerProvider, storeProvider);
    }
}
