/*
 * Dependency-injection factory for FingerprintAction. It holds providers for the service, the
 * preference store and the file paths, and each get() builds a new action from the values those
 * providers give at that moment.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FingerprintActionFactory implements Factory<FingerprintAction> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<FilePaths> wrapperProvider;

    public FingerprintActionFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public FingerprintAction get() {
        // Nothing is cached, so two get() calls return two distinct actions.
        return newInstance(serviceProvider, configProvider, wrapperProvider);
    }

    public static FingerprintAction newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Each provider is asked for its value here, in the order service, preference store, file
        // paths.
        return new FingerprintAction(serviceProvider.get(), configProvider.get(), wrapperProvider.get());
    }

    public static FingerprintActionFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Only stores the providers; nothing is resolved until get or newInstance runs.
        return new FingerprintActionFactory(serviceProvider, configProvider, wrapperProvider);
    }
}
