/*
 * Dagger factory that builds EncryptPasswordTask instances from five providers, two of which
 * supply the task's RandomTask and Encryptor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;

/**
 * Every get() builds a new EncryptPasswordTask, calling get() on each of the five holders at that
 * moment. Nothing is cached here.
 */
public final class EncryptPasswordTaskFactory implements dagger.internal.Factory<EncryptPasswordTask> {
    private final javax.inject.Provider<AnxinSignService> service;

    private final javax.inject.Provider<PreferenceStore> store;

    private final javax.inject.Provider<FilePaths> settings;

    /**
     * Called on every get(); this factory keeps no RandomTask of its own.
     */
    private final javax.inject.Provider<RandomTask> randomTaskProvider;

    /**
     * Supplies the Encryptor that the task uses to encrypt the password text.
     */
    private final javax.inject.Provider<Encryptor> encryptorProvider;

    public EncryptPasswordTaskFactory(
            javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<RandomTask> randomTaskProvider, javax.inject.Provider<Encryptor> encryptorProvider) {

        this.service = service;
        this.store = store;
        this.settings = settings;
        this.randomTaskProvider = randomTaskProvider;
        this.encryptorProvider = encryptorProvider;
    }

    /**
     * Delegates to provideInstance with the stored providers, so both entry points share one build
     * path.
     */
    public EncryptPasswordTask get() {
        return provideInstance(service, store, settings, randomTaskProvider, encryptorProvider);
    }

    /**
     * Static builder callable without a factory; providers are called in constructor argument
     * order, and an exception from any of them means no task is built.
     */
    public static EncryptPasswordTask provideInstance(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<RandomTask> randomTaskProvider, javax.inject.Provider<Encryptor> encryptorProvider) {
        return new EncryptPasswordTask(
                service.get(), store.get(), settings.get(), randomTaskProvider.get(), encryptorProvider.get()
        );
    }

    /**
     * Only wraps the constructor; providers stay uncalled until get().
     */
    public static EncryptPasswordTaskFactory create(javax.inject.Provider<AnxinSignService> service, javax.inject.Provider<PreferenceStore> store, javax.inject.Provider<FilePaths> settings, javax.inject.Provider<RandomTask> randomTaskProvider, javax.inject.Provider<Encryptor> encryptorProvider) {
        return new EncryptPasswordTaskFactory(service, store, settings, randomTaskProvider, encryptorProvider);
    }
}
