package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;

/**
 * Every get() builds a new EncryptPasswordTask, calling b() on each of the five holders at that
 * moment. Nothing is cached here.
 */
public final class EncryptPasswordTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> service;

    private final javax.a.a_2<PreferenceStore> store;

    private final javax.a.a_2<FilePaths> settings;

    private final javax.a.a_2<RandomTask> randomTaskProvider;

    private final javax.a.a_2<Encryptor> encryptorProvider;

    public EncryptPasswordTaskFactory(
            javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<RandomTask> randomTaskProvider, javax.a.a_2<Encryptor> encryptorProvider) {

        this.service = service;
        this.store = store;
        this.settings = settings;
        this.randomTaskProvider = randomTaskProvider;
        this.encryptorProvider = encryptorProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public EncryptPasswordTask get() {
        return provideInstance(service, store, settings, randomTaskProvider, encryptorProvider);
    }

    /**
     * Argument order must match the EncryptPasswordTask constructor: service, store, settings,
     * randomTask, encryptor. Because it is static, it can be called without a factory instance.
     */
    public static EncryptPasswordTask provideInstance(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<RandomTask> randomTaskProvider, javax.a.a_2<Encryptor> encryptorProvider) {
        return new EncryptPasswordTask(
                service.b(), store.b(), settings.b(), randomTaskProvider.b(), encryptorProvider.b()
        );
    }

    public static EncryptPasswordTaskFactory create(javax.a.a_2<AnxinSignService> service, javax.a.a_2<PreferenceStore> store, javax.a.a_2<FilePaths> settings, javax.a.a_2<RandomTask> randomTaskProvider, javax.a.a_2<Encryptor> encryptorProvider) {
        return new EncryptPasswordTaskFactory(service, store, settings, randomTaskProvider, encryptorProvider);
    }
}
