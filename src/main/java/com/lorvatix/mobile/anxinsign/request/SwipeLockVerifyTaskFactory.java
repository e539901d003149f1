/*
 * Supplies SwipeLockVerifyTask instances through Dagger's Factory interface from five providers:
 * the service, the PreferenceStore, the FilePaths, a RandomTask and an Encryptor. get passes
 * through createInstance to newInstance, which resolves all five and builds a new task. create is
 * the static way to wrap the providers in a factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;

public final class SwipeLockVerifyTaskFactory implements dagger.internal.Factory<SwipeLockVerifyTask> {
    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    private final javax.inject.Provider<PreferenceStore> signerProvider;
    private final javax.inject.Provider<FilePaths> storeProvider;
    /**
     * RandomTask and Encryptor come from their own providers, so each new verify task gets
     * whatever values they give when get is called.
     */
    private final javax.inject.Provider<RandomTask> sessionProvider;
    private final javax.inject.Provider<Encryptor> encryptorProvider;

    @Override
    public SwipeLockVerifyTask get() {
        // Every call builds a fresh task rather than returning a shared one.
        return createInstance();
    }

    public SwipeLockVerifyTaskFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<RandomTask> sessionProvider, javax.inject.Provider<Encryptor> encryptorProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
        this.sessionProvider = sessionProvider;
        this.encryptorProvider = encryptorProvider;
    }

    public SwipeLockVerifyTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider, sessionProvider, encryptorProvider);
    }

    public static SwipeLockVerifyTask newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<RandomTask> sessionProvider, javax.inject.Provider<Encryptor> encryptorProvider) {
        // The providers are resolved in constructor argument order, with RandomTask fourth and
        // Encryptor fifth, matching the SwipeLockVerifyTask constructor.
        return new SwipeLockVerifyTask(serviceProvider.get(), signerProvider.get(), storeProvider.get(), sessionProvider.get(), encryptorProvider.get());
    }

    public static SwipeLockVerifyTaskFactory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> signerProvider, javax.inject.Provider<FilePaths> storeProvider, javax.inject.Provider<RandomTask> sessionProvider, javax.inject.Provider<Encryptor> encryptorProvider) {
        return new SwipeLockVerifyTaskFactory(serviceProvider, signerProvider, storeProvider, sessionProvider, encryptorProvider);
    }
}
