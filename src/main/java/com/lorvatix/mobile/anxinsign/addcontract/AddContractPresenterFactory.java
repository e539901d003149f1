/*
 * Builds an AddContractPresenter from eight javax.inject providers, resolving them only when get
 * or provide is called. The static create and the constructor just store the providers. The
 * instance provide passes them to the static provide, which calls get on each in order and
 * constructs a new presenter every time. get returns Object because Factory is used without a type
 * argument.
 */
package com.lorvatix.mobile.anxinsign.addcontract;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.AddContactTask;
import com.lorvatix.mobile.anxinsign.request.AddContractTask;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateContent;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateList;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddContractPresenterFactory implements Factory {
  private final Provider<AddContractContract.View> view;

  private final Provider<AnxinSignService> service;

  private final Provider<PreferenceStore> store;

  /**
   * Holds the ServiceProvider despite the field name; it becomes the presenter's fourth argument,
   * after the store.
   */
  private final Provider<ServiceProvider> handler;

  private final Provider<AddContractTask> synthesisUseCase;

  private final Provider<ContractTemplateContent> templateUseCase;

  /**
   * The AddContactTask provider keeps the presenter's own field name, loader, and loaderDetail
   * likewise holds the ContractTemplateList provider.
   */
  private final Provider<AddContactTask> loader;

  private final Provider<ContractTemplateList> loaderDetail;

  public AddContractPresenterFactory(
          Provider<AddContractContract.View> view,
          Provider<AnxinSignService> service,
          Provider<PreferenceStore> store,
          Provider<ServiceProvider> handler,
          Provider<AddContractTask> synthesisUseCase,
          Provider<ContractTemplateContent> templateUseCase,
          Provider<AddContactTask> loader,
          Provider<ContractTemplateList> loaderDetail) {
    this.view = view;
    this.service = service;
    this.store = store;
    this.handler = handler;
    this.synthesisUseCase = synthesisUseCase;
    this.templateUseCase = templateUseCase;
    this.loader = loader;
    this.loaderDetail = loaderDetail;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AddContractPresenter provide() {
    return provide(
        view,
        service,
        store,
        handler,
        synthesisUseCase,
        templateUseCase,
        loader,
        loaderDetail);
  }

  public static AddContractPresenter provide(
      Provider<AddContractContract.View> view,
      Provider<AnxinSignService> service,
      Provider<PreferenceStore> store,
      Provider<ServiceProvider> handler,
      Provider<AddContractTask> synthesisUseCase,
      Provider<ContractTemplateContent> templateUseCase,
      Provider<AddContactTask> loader,
      Provider<ContractTemplateList> loaderDetail) {
    // Provider results are passed in the presenter constructor's order: view, service, store,
    // service provider, then the four tasks; a provider that throws stops construction there.
    return new AddContractPresenter(
        view.get(),
        service.get(),
        store.get(),
        handler.get(),
        synthesisUseCase.get(),
        templateUseCase.get(),
        loader.get(),
        loaderDetail.get());
  }

  /**
   * Wraps the providers without resolving any of them; presenters are built only later, through
   * get or provide.
   */
  public static AddContractPresenterFactory create(
      Provider<AddContractContract.View> view,
      Provider<AnxinSignService> service,
      Provider<PreferenceStore> store,
      Provider<ServiceProvider> handler,
      Provider<AddContractTask> synthesisUseCase,
      Provider<ContractTemplateContent> templateUseCase,
      Provider<AddContactTask> loader,
      Provider<ContractTemplateList> loaderDetail) {
    return new AddContractPresenterFactory(
        view,
        service,
        store,
        handler,
        synthesisUseCase,
        templateUseCase,
        loader,
        loaderDetail);
  }
}
