/*
 * Dependency-injection factory for NotificationSettingAction. It stores providers for the service,
 * the preference store and the file paths, and builds a new action from their current values
 * whenever get() is called.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingActionFactory implements Factory<NotificationSettingAction> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<FilePaths> wrapperProvider;

    public NotificationSettingActionFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public NotificationSettingAction get() {
        // Delegates to newInstance, so each call yields a separate action.
        return newInstance(serviceProvider, configProvider, wrapperProvider);
    }

    public static NotificationSettingAction newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // The providers are queried here, in the order service, preference store, file paths, each
        // time an action is made.
        return new NotificationSettingAction(serviceProvider.get(), configProvider.get(), wrapperProvider.get());
    }

    public static NotificationSettingActionFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider) {
        // Records the providers only; their values are fetched later, on each get or newInstance
        // call.
        return new NotificationSettingActionFactory(serviceProvider, configProvider, wrapperProvider);
    }
}
