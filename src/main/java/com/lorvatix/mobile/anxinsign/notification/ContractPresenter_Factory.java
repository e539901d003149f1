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
import com.lorvatix.mobile.anxinsign.util.ServiceProvider;

/**
 * Builds a new ContractPresenter on every get(), taking one value from each of its eleven
 * providers.
 */
public final class ContractPresenter_Factory implements dagger.a.c {
  private final javax.a.a_2<NotificationContract.View2> viewProvider;

  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> cacheProvider;

  private final javax.a.a_2<ServiceProvider> networkProvider;

  private final javax.a.a_2<ContractDownloadController> downloaderProvider;

  private final javax.a.a_2<QueryContractsTask> contractLoaderProvider;

  private final javax.a.a_2<NotificationSettingUseCase> accountLoaderProvider;

  private final javax.a.a_2<NotificationSettingAction> purchaseLoaderProvider;

  private final javax.a.a_2<CardListTask> listLoaderProvider;

  private final javax.a.a_2<PushMessageStore> storeProvider;

  private final javax.a.a_2<FilePaths> fileStoreProvider;

  /**
   * Only the providers are stored here. Their values are read in newInstance, so each get() reads
   * them again.
   */
  public ContractPresenter_Factory(
      javax.a.a_2<NotificationContract.View2> viewProvider,
      javax.a.a_2<AnxinSignService> serviceProvider,
      javax.a.a_2<PreferenceStore> cacheProvider,
      javax.a.a_2<ServiceProvider> networkProvider,
      javax.a.a_2<ContractDownloadController> downloaderProvider,
      javax.a.a_2<QueryContractsTask> contractLoaderProvider,
      javax.a.a_2<NotificationSettingUseCase> accountLoaderProvider,
      javax.a.a_2<NotificationSettingAction> purchaseLoaderProvider,
      javax.a.a_2<CardListTask> listLoaderProvider,
      javax.a.a_2<PushMessageStore> storeProvider,
      javax.a.a_2<FilePaths> fileStoreProvider) {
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
   * Delegates to get(), which returns the presenter typed as Object.
   */
  @Override
  public Object b() {
    return get();
  }

  /**
   * Nothing is cached, so two calls give two separate presenters.
   */
  public ContractPresenter get() {
    return newInstance(viewProvider, serviceProvider, cacheProvider, networkProvider, downloaderProvider, contractLoaderProvider, accountLoaderProvider, purchaseLoaderProvider, listLoaderProvider, storeProvider, fileStoreProvider);
  }

  /**
   * Same as calling the constructor.
   */
  public static ContractPresenter_Factory create(
      javax.a.a_2<NotificationContract.View2> viewProvider,
      javax.a.a_2<AnxinSignService> serviceProvider,
      javax.a.a_2<PreferenceStore> cacheProvider,
      javax.a.a_2<ServiceProvider> networkProvider,
      javax.a.a_2<ContractDownloadController> downloaderProvider,
      javax.a.a_2<QueryContractsTask> contractLoaderProvider,
      javax.a.a_2<NotificationSettingUseCase> accountLoaderProvider,
      javax.a.a_2<NotificationSettingAction> purchaseLoaderProvider,
      javax.a.a_2<CardListTask> listLoaderProvider,
      javax.a.a_2<PushMessageStore> storeProvider,
      javax.a.a_2<FilePaths> fileStoreProvider) {
    return new ContractPresenter_Factory(viewProvider, serviceProvider, cacheProvider, networkProvider, downloaderProvider, contractLoaderProvider, accountLoaderProvider, purchaseLoaderProvider, listLoaderProvider, storeProvider, fileStoreProvider);
  }

  /**
   * Argument order must match the ContractPresenter constructor. View, service, cache and network
   * go to BasePresenter. storeProvider feeds contractStore and fileStoreProvider feeds
   * contractFileStore.
   */
  public static ContractPresenter newInstance(
      javax.a.a_2<NotificationContract.View2> viewProvider,
      javax.a.a_2<AnxinSignService> serviceProvider,
      javax.a.a_2<PreferenceStore> cacheProvider,
      javax.a.a_2<ServiceProvider> networkProvider,
      javax.a.a_2<ContractDownloadController> downloaderProvider,
      javax.a.a_2<QueryContractsTask> contractLoaderProvider,
      javax.a.a_2<NotificationSettingUseCase> accountLoaderProvider,
      javax.a.a_2<NotificationSettingAction> purchaseLoaderProvider,
      javax.a.a_2<CardListTask> listLoaderProvider, javax.a.a_2<PushMessageStore> storeProvider,
      javax.a.a_2<FilePaths> fileStoreProvider) {
    // b() is called once on each provider for every presenter built.
    return new ContractPresenter(viewProvider.b(), serviceProvider.b(), cacheProvider.b(), networkProvider.b(), downloaderProvider.b(), contractLoaderProvider.b(), accountLoaderProvider.b(), purchaseLoaderProvider.b(), listLoaderProvider.b(), storeProvider.b(), fileStoreProvider.b());
  }
}
