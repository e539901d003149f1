/*
 * Dependency-injection factory for SignPlainTextAction. It holds providers for the service, the
 * preference store and the file paths, and creates a new action from their current values on each
 * get().
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignPlainTextActionFactory implements Factory<SignPlainTextAction> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<FilePaths> wrapperProvider;

    public SignPlainTextActionFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public SignPlainTextAction get() {
        // Nothing is cached, so each call returns a different action.
        return newInstance(serviceProvider, configProvider, wrapperProvider);
    }

    public static SignPlainTextAction newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // The providers are queried here, in the order service, preference store, file paths.
        return new SignPlainTextAction(serviceProvider.get(), configProvider.get(), wrapperProvider.get());
    }

    public static SignPlainTextActionFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Only records the providers; resolution waits for get or newInstance.
        return new SignPlainTextActionFactory(serviceProvider, configProvider, wrapperProvider);
    }
}
