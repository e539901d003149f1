package com.lorvatix.mobile.anxinsign.home;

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

import javax.a.a_2;

/**
 * Builds HomeContractListPresenter from twelve providers. It keeps no presenter, so every get()
 * returns a new one.
 */
public final class HomeContractListPresenterFactory implements dagger.a.c {
    private final a_2<HomeContract.View2> view;

    private final a_2<AnxinSignService> service;

    private final a_2<ServiceProvider> serviceProvider;

    private final a_2<PreferenceStore> store;

    private final a_2<ContractDownloadController> fileHelper;

    private final a_2<AvatarDownloadTask> contractLoader;

    private final a_2<GetLatestAppUpdateUseCase> updateChecker;

    private final a_2<ContractTemplateContent> templateLoader;

    private final a_2<RecallContractTask> signerLoader;

    private final a_2<ContractStateRequest> categoryLoader;

    private final a_2<FilePaths> fileStore;

    private final a_2<PushMessageStore> searchHandler;

    @Override
    public Object b() {
        return get();
    }

    /**
     * Only stores the providers. None of them is resolved until get() is called.
     */
    public HomeContractListPresenterFactory(a_2<HomeContract.View2> view2, a_2<AnxinSignService> service2,
                                            a_2<ServiceProvider> serviceProvider2, a_2<PreferenceStore> store2,
                                            a_2<ContractDownloadController> fileHelper2,
                                            a_2<AvatarDownloadTask> contractLoader2,
                                            a_2<GetLatestAppUpdateUseCase> updateChecker2,
                                            a_2<ContractTemplateContent> templateLoader2,
                                            a_2<RecallContractTask> signerLoader2,
                                            a_2<ContractStateRequest> categoryLoader2,
                                            a_2<FilePaths> fileStore2,
                                            a_2<PushMessageStore> searchHandler2) {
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
     * Each call runs b() again on all twelve providers before constructing the presenter.
     */
    public HomeContractListPresenter get() {
        return newPresenter(view, service, serviceProvider, store, fileHelper, contractLoader, updateChecker, templateLoader, signerLoader, categoryLoader, fileStore, searchHandler);
    }

    public static HomeContractListPresenter newPresenter(a_2<HomeContract.View2> view,
                                                         a_2<AnxinSignService> service,
                                                         a_2<ServiceProvider> serviceProvider,
                                                         a_2<PreferenceStore> store,
                                                         a_2<ContractDownloadController> fileHelper,
                                                         a_2<AvatarDownloadTask> contractLoader,
                                                         a_2<GetLatestAppUpdateUseCase> updateChecker,
                                                         a_2<ContractTemplateContent> templateLoader,
                                                         a_2<RecallContractTask> signerLoader,
                                                         a_2<ContractStateRequest> categoryLoader,
                                                         a_2<FilePaths> fileStore,
                                                         a_2<PushMessageStore> searchHandler) {
        // Argument order must match the presenter constructor exactly: serviceProvider third and
        // store fourth. The presenter itself passes them to super as store, then handler. Swapping
        // two providers of different types fails to compile, but any reordering must be mirrored
        // in both places.
        return new HomeContractListPresenter(view.b(), service.b(), serviceProvider.b(), store.b(), fileHelper.b(), contractLoader.b(), updateChecker.b(), templateLoader.b(), signerLoader.b(), categoryLoader.b(), fileStore.b(), searchHandler.b());
    }

    /**
     * Static creator with the same argument order as the constructor. It resolves nothing until
     * get() is called.
     */
    public static HomeContractListPresenterFactory createPresenter(a_2<HomeContract.View2> view,
                                                                   a_2<AnxinSignService> service,
                                                                   a_2<ServiceProvider> serviceProvider,
                                                                   a_2<PreferenceStore> store,
                                                                   a_2<ContractDownloadController> fileHelper,
                                                                   a_2<AvatarDownloadTask> contractLoader,
                                                                   a_2<GetLatestAppUpdateUseCase> updateChecker,
                                                                   a_2<ContractTemplateContent> templateLoader,
                                                                   a_2<RecallContractTask> signerLoader,
                                                                   a_2<ContractStateRequest> categoryLoader,
                                                                   a_2<FilePaths> fileStore,
                                                                   a_2<PushMessageStore> searchHandler) {
        return new HomeContractListPresenterFactory(view, service, serviceProvider, store, fileHelper, contractLoader, updateChecker, templateLoader, signerLoader, categoryLoader, fileStore, searchHandler);
    }
}
