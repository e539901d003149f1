package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.a.a_2;

/**
 * Builds ContractDetails operations. The provider named sealStoreProvider supplies the FilePaths
 * constructor argument.
 */
public final class ContractDetailsFactory implements dagger.a.c {
  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<PreferenceStore> accountStoreProvider;

  private final a_2<FilePaths> sealStoreProvider;

  public ContractDetailsFactory(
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
   * A fresh ContractDetails is created per call; nothing is cached.
   */
  public ContractDetails get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static ContractDetails newInstance(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    // Arguments follow the constructor order: service, account store, file paths.
    return new ContractDetails(
        serviceProvider.b(), accountStoreProvider.b(), sealStoreProvider.b());
  }

  public static ContractDetailsFactory create(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    return new ContractDetailsFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
