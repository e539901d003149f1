/*
 * Dependency-injection factory for LockContractAction. It keeps providers for the service, the
 * preference store and the file paths, and turns them into a new action on each get().
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockContractActionFactory implements Factory<LockContractAction> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<FilePaths> wrapperProvider;

    public LockContractActionFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public LockContractAction get() {
        // Returns a fresh action every call; no instance is shared between callers.
        return newInstance(serviceProvider, configProvider, wrapperProvider);
    }

    public static LockContractAction newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // The three providers are resolved here, at the moment the action is created, not when the
        // factory is built.
        return new LockContractAction(serviceProvider.get(), configProvider.get(), wrapperProvider.get());
    }

    public static LockContractActionFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Static entry point that only records the providers; no provider is queried until get or
        // newInstance runs.
        return new LockContractActionFactory(serviceProvider, configProvider, wrapperProvider);
    }
}
