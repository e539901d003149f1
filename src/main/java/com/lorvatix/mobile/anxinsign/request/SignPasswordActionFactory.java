/*
 * Dependency-injection factory for SignPasswordAction. It keeps providers for the service, the
 * preference store and the file paths, and builds a new action from their values whenever get()
 * runs.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPasswordActionFactory implements Factory<SignPasswordAction> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<FilePaths> wrapperProvider;

    public SignPasswordActionFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public SignPasswordAction get() {
        // Each call goes through newInstance and returns a new action.
        return newInstance(serviceProvider, configProvider, wrapperProvider);
    }

    public static SignPasswordAction newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // All three providers are resolved here, at creation time of the action.
        return new SignPasswordAction(serviceProvider.get(), configProvider.get(), wrapperProvider.get());
    }

    public static SignPasswordActionFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Stores the providers and nothing else; no value is fetched until get or newInstance is
        // called.
        return new SignPasswordActionFactory(serviceProvider, configProvider, wrapperProvider);
    }
}
