/*
 * Dependency-injection factory for SetSwipeLockAction. It holds providers for the service, the
 * preference store and the file paths, and creates a fresh action from them on every get().
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetSwipeLockActionFactory implements Factory<SetSwipeLockAction> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<FilePaths> wrapperProvider;

    public SetSwipeLockActionFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public SetSwipeLockAction get() {
        // No instance is kept, so repeated calls give distinct actions.
        return newInstance(serviceProvider, configProvider, wrapperProvider);
    }

    public static SetSwipeLockAction newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Provider values are taken at this point, once per created action.
        return new SetSwipeLockAction(serviceProvider.get(), configProvider.get(), wrapperProvider.get());
    }

    public static SetSwipeLockActionFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Only stores the three providers; resolution is deferred to get or newInstance.
        return new SetSwipeLockActionFactory(serviceProvider, configProvider, wrapperProvider);
    }
}
