/*
 * Builds ContractPresenter instances from eleven javax.inject Providers, one for each constructor
 * argument, in constructor order. create or the constructor only stores the providers. get hands
 * them to newInstance, which resolves them and constructs a new presenter on every call. How many
 * presenters share a dependency therefore depends on each provider's own scope.
 */
package com.lorvatix.mobile.anxinsign.notification;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.CardListTask;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingAction;
import com.lorvatix.mobile.anxinsign.request.NotificationSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.QueryContractsTask;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so an injection graph can request presenters through get.
 */
public final class ContractPresenter_Factory implements Factory<ContractPresenter> {
  private final Provider<NotificationContract.View2> viewProvider;

  /**
   * Supplies the AnxinSignService; the ServiceProvider scheduler type comes from networkProvider
   * instead.
   */
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> cacheProvider;

  private final Provider<ServiceProvider> networkProvider;

  private final Provider<ContractDownloadController> downloaderProvider;

  private final Provider<QueryContractsTask> contractLoaderProvider;

  private final Provider<NotificationSettingUseCase> accountLoaderProvider;

  private final Provider<NotificationSettingAction> purchaseLoaderProvider;

  private final Provider<CardListTask> listLoaderProvider;

  /**
   * Supplies the PushMessageStore that becomes the presenter's contractStore.
   */
  private final Provider<PushMessageStore> storeProvider;

  private final Provider<FilePaths> fileStoreProvider;

  /**
   * Stores the providers without calling get, so nothing is resolved until a presenter is
   * requested.
   */
  public ContractPresenter_Factory(
      Provider<NotificationContract.View2> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> cacheProvider,
      Provider<ServiceProvider> networkProvider,
      Provider<ContractDownloadController> downloaderProvider,
      Provider<QueryContractsTask> contractLoaderProvider,
      Provider<NotificationSettingUseCase> accountLoaderProvider,
      Provider<NotificationSettingAction> purchaseLoaderProvider,
      Provider<CardListTask> listLoaderProvider,
      Provider<PushMessageStore> storeProvider,
      Provider<FilePaths> fileStoreProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.downloaderProvider = downloaderProvider;
    this.contractLoaderProvider = contractLoaderProvider;
    this.accountLoaderProvider = accountLoaderProvider;
    this.purchaseLoaderProvider = purchaseLoaderProvider;
    this.listLoaderProvider = listLoaderProvider;
    this.storeProvider = storeProvider;
    this.fileStoreProvider = fileStoreProvider;
  }


  /**
   * Each call builds a separate ContractPresenter, so callers that need one shared instance must
   * keep the first result.
   */
  @Override
  public ContractPresenter get() {
    return newInstance(viewProvider, serviceProvider, cacheProvider, networkProvider, downloaderProvider, contractLoaderProvider, accountLoaderProvider, purchaseLoaderProvider, listLoaderProvider, storeProvider, fileStoreProvider);
  }

  /**
   * Static counterpart of the constructor, taking the same providers in the same order.
   */
  public static ContractPresenter_Factory create(
      Provider<NotificationContract.View2> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> cacheProvider,
      Provider<ServiceProvider> networkProvider,
      Provider<ContractDownloadController> downloaderProvider,
      Provider<QueryContractsTask> contractLoaderProvider,
      Provider<NotificationSettingUseCase> accountLoaderProvider,
      Provider<NotificationSettingAction> purchaseLoaderProvider,
      Provider<CardListTask> listLoaderProvider,
      Provider<PushMessageStore> storeProvider,
      Provider<FilePaths> fileStoreProvider) {
    return new ContractPresenter_Factory(viewProvider, serviceProvider, cacheProvider, networkProvider, downloaderProvider, contractLoaderProvider, accountLoaderProvider, purchaseLoaderProvider, listLoaderProvider, storeProvider, fileStoreProvider);
  }

  /**
   * Arguments are passed on positionally, so their order must follow the ContractPresenter
   * constructor.
   */
  public static ContractPresenter newInstance(
      Provider<NotificationContract.View2> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> cacheProvider,
      Provider<ServiceProvider> networkProvider,
      Provider<ContractDownloadController> downloaderProvider,
      Provider<QueryContractsTask> contractLoaderProvider,
      Provider<NotificationSettingUseCase> accountLoaderProvider,
      Provider<NotificationSettingAction> purchaseLoaderProvider,
      Provider<CardListTask> listLoaderProvider, Provider<PushMessageStore> storeProvider,
      Provider<FilePaths> fileStoreProvider) {
    // get() is called once on each provider for every presenter built.
    return new ContractPresenter(viewProvider.get(), serviceProvider.get(), cacheProvider.get(), networkProvider.get(), downloaderProvider.get(), contractLoaderProvider.get(), accountLoaderProvider.get(), purchaseLoaderProvider.get(), listLoaderProvider.get(), storeProvider.get(), fileStoreProvider.get());
  }
}
