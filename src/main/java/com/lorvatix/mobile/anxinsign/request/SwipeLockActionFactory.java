/*
 * Dependency-injection factory for SwipeLockAction. It holds five providers: service, preference
 * store and file paths as for the other actions, plus RandomTask and Encryptor. get() builds a new
 * action from their current values each time.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipeLockActionFactory implements Factory<SwipeLockAction> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<FilePaths> wrapperProvider;
    /**
     * Source of the RandomTask that the action uses to fetch the random value before encrypting
     * the pattern.
     */
    private final Provider<RandomTask> swipeRequestProvider;
    /**
     * Source of the Encryptor that turns the pattern and the random into the request payload.
     */
    private final Provider<Encryptor> verifierProvider;

    public SwipeLockActionFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider, Provider<RandomTask> swipeRequestProvider, Provider<Encryptor> verifierProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.wrapperProvider = wrapperProvider;
        this.swipeRequestProvider = swipeRequestProvider;
        this.verifierProvider = verifierProvider;
    }

    @Override
    public SwipeLockAction get() {
        // Each call creates a separate action; nothing is cached between calls.
        return newInstance(serviceProvider, configProvider, wrapperProvider, swipeRequestProvider, verifierProvider);
    }

    public static SwipeLockAction newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider, Provider<RandomTask> swipeRequestProvider, Provider<Encryptor> verifierProvider) {
        // All five providers are resolved here, in constructor order, so the new action receives
        // its own RandomTask and Encryptor values at creation time.
        return new SwipeLockAction(serviceProvider.get(), configProvider.get(), wrapperProvider.get(), swipeRequestProvider.get(), verifierProvider.get());
    }

    public static SwipeLockActionFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> wrapperProvider, Provider<RandomTask> swipeRequestProvider, Provider<Encryptor> verifierProvider) {
        // Only stores the five providers; no value is fetched until get or newInstance runs.
        return new SwipeLockActionFactory(serviceProvider, configProvider, wrapperProvider, swipeRequestProvider, verifierProvider);
    }
}
