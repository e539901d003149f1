/*
 * Builds HomeContractListPresenter instances for Dagger: it keeps one javax.inject.Provider per
 * constructor dependency and, on each get(), asks every provider for a value and passes the values
 * to the presenter constructor in a fixed order. createPresenter wraps a set of providers in a new
 * factory, and newPresenter does the construction without one. No presenter is cached, so each
 * get() returns a new one, and whether its dependencies are shared depends on what the providers
 * return.
 */
package com.lorvatix.mobile.anxinsign.home;

import dagger.internal.Factory;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.AvatarDownloadTask;
import com.lorvatix.mobile.anxinsign.request.ContractStateRequest;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateContent;
import com.lorvatix.mobile.anxinsign.request.GetLatestAppUpdateUseCase;
import com.lorvatix.mobile.anxinsign.request.RecallContractTask;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import javax.inject.Provider;

/**
 * Implementing dagger.internal.Factory lets this class serve wherever a Provider of the presenter
 * is expected.
 */
public final class HomeContractListPresenterFactory implements Factory<HomeContractListPresenter> {
    /**
     * Each field holds the provider for the presenter constructor parameter of the same name; none
     * is called until newPresenter runs.
     */
    private final Provider<HomeContract.View2> view;

    private final Provider<AnxinSignService> service;

    /**
     * Supplies the ServiceProvider whose schedulers the presenter uses; the presenter constructor
     * calls this parameter handler.
     */
    private final Provider<ServiceProvider> serviceProvider;

    private final Provider<PreferenceStore> store;

    private final Provider<ContractDownloadController> fileHelper;

    private final Provider<AvatarDownloadTask> contractLoader;

    private final Provider<GetLatestAppUpdateUseCase> updateChecker;

    private final Provider<ContractTemplateContent> templateLoader;

    private final Provider<RecallContractTask> signerLoader;

    private final Provider<ContractStateRequest> categoryLoader;

    private final Provider<FilePaths> fileStore;

    private final Provider<PushMessageStore> searchHandler;

    /**
     * Stores the twelve providers as given without calling them, so building the factory creates
     * no dependencies; a null provider would only fail later, inside get().
     */
    public HomeContractListPresenterFactory(Provider<HomeContract.View2> view2, Provider<AnxinSignService> service2,
                                            Provider<ServiceProvider> serviceProvider2, Provider<PreferenceStore> store2,
                                            Provider<ContractDownloadController> fileHelper2,
                                            Provider<AvatarDownloadTask> contractLoader2,
                                            Provider<GetLatestAppUpdateUseCase> updateChecker2,
                                            Provider<ContractTemplateContent> templateLoader2,
                                            Provider<RecallContractTask> signerLoader2,
                                            Provider<ContractStateRequest> categoryLoader2,
                                            Provider<FilePaths> fileStore2,
                                            Provider<PushMessageStore> searchHandler2) {
        this.view = view2;
        this.service = service2;
        this.serviceProvider = serviceProvider2;
        this.store = store2;
        this.fileHelper = fileHelper2;
        this.contractLoader = contractLoader2;
        this.updateChecker = updateChecker2;
        this.templateLoader = templateLoader2;
        this.signerLoader = signerLoader2;
        this.categoryLoader = categoryLoader2;
        this.fileStore = fileStore2;
        this.searchHandler = searchHandler2;
    }

    /**
     * Delegates to newPresenter with this factory's providers, so each call resolves all twelve
     * providers again and builds a fresh presenter.
     */
    @Override
    public HomeContractListPresenter get() {
        return newPresenter(view, service, serviceProvider, store, fileHelper, contractLoader, updateChecker, templateLoader, signerLoader, categoryLoader, fileStore, searchHandler);
    }

    /**
     * Calls get() on each provider once and passes the results straight to the presenter
     * constructor. The positions must match that constructor, which takes serviceProvider third as
     * handler and store fourth; swapping them would not compile, since the types differ.
     */
    public static HomeContractListPresenter newPresenter(Provider<HomeContract.View2> view,
                                                         Provider<AnxinSignService> service,
                                                         Provider<ServiceProvider> serviceProvider,
                                                         Provider<PreferenceStore> store,
                                                         Provider<ContractDownloadController> fileHelper,
                                                         Provider<AvatarDownloadTask> contractLoader,
                                                         Provider<GetLatestAppUpdateUseCase> updateChecker,
                                                         Provider<ContractTemplateContent> templateLoader,
                                                         Provider<RecallContractTask> signerLoader,
                                                         Provider<ContractStateRequest> categoryLoader,
                                                         Provider<FilePaths> fileStore,
                                                         Provider<PushMessageStore> searchHandler) {
        // Java evaluates arguments left to right, so providers run from view to searchHandler; one
        // that throws stops construction before later ones are called.
        return new HomeContractListPresenter(view.get(), service.get(), serviceProvider.get(), store.get(), fileHelper.get(), contractLoader.get(), updateChecker.get(), templateLoader.get(), signerLoader.get(), categoryLoader.get(), fileStore.get(), searchHandler.get());
    }

    /**
     * Only wraps the providers in a new factory; no presenter is built until get() is called on
     * it.
     */
    public static HomeContractListPresenterFactory createPresenter(Provider<HomeContract.View2> view,
                                                                   Provider<AnxinSignService> service,
                                                                   Provider<ServiceProvider> serviceProvider,
                                                                   Provider<PreferenceStore> store,
                                                                   Provider<ContractDownloadController> fileHelper,
                                                                   Provider<AvatarDownloadTask> contractLoader,
                                                                   Provider<GetLatestAppUpdateUseCase> updateChecker,
                                                                   Provider<ContractTemplateContent> templateLoader,
                                                                   Provider<RecallContractTask> signerLoader,
                                                                   Provider<ContractStateRequest> categoryLoader,
                                                                   Provider<FilePaths> fileStore,
                                                                   Provider<PushMessageStore> searchHandler) {
        return new HomeContractListPresenterFactory(view, service, serviceProvider, store, fileHelper, contractLoader, updateChecker, templateLoader, signerLoader, categoryLoader, fileStore, searchHandler);
    }
}
