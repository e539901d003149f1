/*
 * Creates SplashPresenterImpl instances for injection from six providers. The constructor and
 * create only store the providers. get delegates to newInstance, which calls each provider once
 * and passes the results in the order view, service, store, scheduler, preferences and file store,
 * matching the SplashPresenterImpl constructor. Every get therefore builds a fresh presenter, and
 * nothing is cached.
 */
package com.lorvatix.mobile.anxinsign.splash;

import android.content.SharedPreferences;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Uses the raw Factory type, which lets get declare SplashPresenterImpl as its return type.
 */
public final class SplashPresenterImplFactory implements Factory {
    private final Provider<SplashContract.SplashContractView> viewProvider;

    private final Provider<AnxinSignService> serviceProvider;

    /**
     * Supplies the PreferenceStore, which is passed as the presenter's third argument.
     */
    private final Provider<PreferenceStore> repositoryProvider;

    /**
     * Supplies the ServiceProvider, which is passed to the presenter as its fourth argument.
     */
    private final Provider<ServiceProvider> schedulerProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<FilePaths> fileStoreProvider;

    /**
     * Only stores the providers; none is called here, so values are obtained later, when get runs.
     */
    public SplashPresenterImplFactory(Provider<SplashContract.SplashContractView> viewProvider,
                                      Provider<AnxinSignService> serviceProvider,
                                      Provider<PreferenceStore> repositoryProvider,
                                      Provider<ServiceProvider> schedulerProvider,
                                      Provider<SharedPreferences> preferencesProvider,
                                      Provider<FilePaths> fileStoreProvider) {
        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.preferencesProvider = preferencesProvider;
        this.fileStoreProvider = fileStoreProvider;
    }

    @Override
    public SplashPresenterImpl get() {
        // Delegates to newInstance, so the presenter is assembled in one place.
        return newInstance(viewProvider,
                serviceProvider,
                repositoryProvider,
                schedulerProvider,
                preferencesProvider,
                fileStoreProvider);
    }

    public static SplashPresenterImpl newInstance(Provider<SplashContract.SplashContractView> viewProvider,
                                                  Provider<AnxinSignService> serviceProvider,
                                                  Provider<PreferenceStore> repositoryProvider,
                                                  Provider<ServiceProvider> schedulerProvider,
                                                  Provider<SharedPreferences> preferencesProvider,
                                                  Provider<FilePaths> fileStoreProvider) {
        // The SplashPresenterImpl constructor is package-private, so this factory has to stay in
        // the splash package to call it.
        return new SplashPresenterImpl(viewProvider.get(),
                serviceProvider.get(),
                repositoryProvider.get(),
                schedulerProvider.get(),
                preferencesProvider.get(),
                fileStoreProvider.get());
    }

    /**
     * Static equivalent of the constructor. Null providers are not checked here and fail only when
     * get calls them.
     */
    public static SplashPresenterImplFactory create(Provider<SplashContract.SplashContractView> viewProvider,
                                                    Provider<AnxinSignService> serviceProvider,
                                                    Provider<PreferenceStore> repositoryProvider,
                                                    Provider<ServiceProvider> schedulerProvider,
                                                    Provider<SharedPreferences> preferencesProvider,
                                                    Provider<FilePaths> fileStoreProvider) {
        return new SplashPresenterImplFactory(viewProvider,
                serviceProvider,
                repositoryProvider,
                schedulerProvider,
                preferencesProvider,
                fileStoreProvider);
    }
}
