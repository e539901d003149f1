/*
 * Builds FreeLoginVerify instances for dependency injection from four providers: the service, the
 * PreferenceStore, the FilePaths and the RandomTask. get() delegates to the static
 * provideInstance, which resolves each provider when it is called and constructs a new
 * FreeLoginVerify each time.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeLoginVerifyFactory implements Factory<FreeLoginVerify> {
    private final Provider<AnxinSignService> service;

    /**
     * Holds the PreferenceStore provider, whose value is passed second.
     */
    private final Provider<PreferenceStore> config;

    /**
     * Holds the FilePaths provider, whose value is passed third.
     */
    private final Provider<FilePaths> store;

    /**
     * Holds the RandomTask provider, whose value is passed last and becomes the operation's first
     * step.
     */
    private final Provider<RandomTask> loginStore;

    public FreeLoginVerifyFactory(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store,
            Provider<RandomTask> loginStore) {
        this.service = service;
        this.config = config;
        this.store = store;
        this.loginStore = loginStore;
    }

    @Override
    public FreeLoginVerify get() {
        return provideInstance(service, config, store, loginStore);
    }

    public static FreeLoginVerify provideInstance(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store,
            Provider<RandomTask> loginStore) {
        // The argument order must match FreeLoginVerify's constructor: service, PreferenceStore,
        // FilePaths, RandomTask.
        return new FreeLoginVerify(service.get(), config.get(), store.get(), loginStore.get());
    }

    public static FreeLoginVerifyFactory create(
            Provider<AnxinSignService> service,
            Provider<PreferenceStore> config,
            Provider<FilePaths> store,
            Provider<RandomTask> loginStore) {
        return new FreeLoginVerifyFactory(service, config, store, loginStore);
    }

}
