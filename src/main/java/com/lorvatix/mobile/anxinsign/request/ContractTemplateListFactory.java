package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.a.a_2;

/**
 * Builds ContractTemplateList operations. The provider named sealStoreProvider supplies the
 * FilePaths constructor argument.
 */
public final class ContractTemplateListFactory implements dagger.a.c {
  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<PreferenceStore> accountStoreProvider;

  private final a_2<FilePaths> sealStoreProvider;

  public ContractTemplateListFactory(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Returns exactly what get() returns, typed as Object.
   */
  @Override
  public Object b() {
    return get();
  }

  /**
   * Every call creates a new ContractTemplateList; no instance is held.
   */
  public ContractTemplateList get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static ContractTemplateList newInstance(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    // Argument order is service, account store, file paths, as the constructor expects.
    return new ContractTemplateList(
        serviceProvider.b(), accountStoreProvider.b(), sealStoreProvider.b());
  }

  public static ContractTemplateListFactory create(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    return new ContractTemplateListFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
