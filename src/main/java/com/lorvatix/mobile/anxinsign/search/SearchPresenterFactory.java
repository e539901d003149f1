/*
 * Builds SearchPresenter instances for dependency injection from six providers. The constructor
 * and create only store the providers. Each get call goes through newInstance, which pulls one
 * value from every provider and passes them positionally to a new SearchPresenter. No presenter is
 * cached, so every get yields a fresh presenter built from whatever the providers hand out at that
 * moment. The static newInstance also lets a caller build a presenter from providers without
 * holding a factory.
 */
package com.lorvatix.mobile.anxinsign.search;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.QueryContractsTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get can narrow its return type to SearchPresenter without a
 * generic argument.
 */
public final class SearchPresenterFactory implements Factory {
    private final Provider<SearchContract.View2> viewProvider;

    private final Provider<AnxinSignService> serviceProvider;

    private final Provider<ServiceProvider> schedulerProvider;

    /**
     * Supplies the PreferenceStore, which is passed as the fourth presenter argument.
     */
    private final Provider<PreferenceStore> repositoryProvider;

    private final Provider<ContractDownloadController> fileProvider;

    private final Provider<QueryContractsTask> configProvider;

    /**
     * Stores the providers only. No provider is called until get runs, so dependencies are
     * resolved per presenter.
     */
    public SearchPresenterFactory(Provider<SearchContract.View2> viewProvider,
                                  Provider<AnxinSignService> serviceProvider,
                                  Provider<ServiceProvider> schedulerProvider,
                                  Provider<PreferenceStore> repositoryProvider,
                                  Provider<ContractDownloadController> fileProvider,
                                  Provider<QueryContractsTask> configProvider) {
        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
        this.fileProvider = fileProvider;
        this.configProvider = configProvider;
    }

    @Override
    public SearchPresenter get() {
        // Delegates to newInstance, so both paths assemble the presenter the same way.
        return newInstance(
                viewProvider,
                serviceProvider,
                schedulerProvider,
                repositoryProvider,
                fileProvider,
                configProvider);
    }

    public static SearchPresenter newInstance(Provider<SearchContract.View2> viewProvider,
                                              Provider<AnxinSignService> serviceProvider,
                                              Provider<ServiceProvider> schedulerProvider,
                                              Provider<PreferenceStore> repositoryProvider,
                                              Provider<ContractDownloadController> fileProvider,
                                              Provider<QueryContractsTask> configProvider) {
        // Calls get once on each provider, in the order listed, so a provider that creates new
        // objects yields fresh ones for each presenter.
        return new SearchPresenter(
                viewProvider.get(),
                serviceProvider.get(),
                schedulerProvider.get(),
                repositoryProvider.get(),
                fileProvider.get(),
                configProvider.get());
    }

    /**
     * Static equivalent of the constructor. Nothing is checked here, so a null provider fails only
     * when get calls it.
     */
    public static SearchPresenterFactory create(Provider<SearchContract.View2> viewProvider,
                                                Provider<AnxinSignService> serviceProvider,
                                                Provider<ServiceProvider> schedulerProvider,
                                                Provider<PreferenceStore> repositoryProvider,
                                                Provider<ContractDownloadController> fileProvider,
                                                Provider<QueryContractsTask> configProvider) {
        return new SearchPresenterFactory(
                viewProvider,
                serviceProvider,
                schedulerProvider,
                repositoryProvider,
                fileProvider,
                configProvider);
    }
}
