package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;

/**
 * Besides the usual three dependencies, the task needs a RandomTask and an Encryptor. All five are
 * drawn again each time createInstance runs.
 */
public final class SwipeLockVerifyTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> serviceProvider;
    private final javax.a.a_2<PreferenceStore> signerProvider;
    private final javax.a.a_2<FilePaths> storeProvider;
    private final javax.a.a_2<RandomTask> sessionProvider;
    private final javax.a.a_2<Encryptor> encryptorProvider;

    @Override
    public Object b() {
        return createInstance();
    }

    public SwipeLockVerifyTaskFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<RandomTask> sessionProvider, javax.a.a_2<Encryptor> encryptorProvider) {
        this.serviceProvider = serviceProvider;
        this.signerProvider = signerProvider;
        this.storeProvider = storeProvider;
        this.sessionProvider = sessionProvider;
        this.encryptorProvider = encryptorProvider;
    }

    public SwipeLockVerifyTask createInstance() {
        return newInstance(serviceProvider, signerProvider, storeProvider, sessionProvider, encryptorProvider);
    }

    /**
     * The order must mirror the SwipeLockVerifyTask constructor: service, PreferenceStore,
     * FilePaths, RandomTask, Encryptor.
     */
    public static SwipeLockVerifyTask newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<RandomTask> sessionProvider, javax.a.a_2<Encryptor> encryptorProvider) {
        return new SwipeLockVerifyTask(serviceProvider.b(), signerProvider.b(), storeProvider.b(), sessionProvider.b(), encryptorProvider.b());
    }

    public static SwipeLockVerifyTaskFactory create(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> signerProvider, javax.a.a_2<FilePaths> storeProvider, javax.a.a_2<RandomTask> sessionProvider, javax.a.a_2<Encryptor> encryptorProvider) {
        return new SwipeLockVerifyTaskFactory(serviceProvider, signerProvider, storeProvider, sessionProvider, encryptorProvider);
    }
}
