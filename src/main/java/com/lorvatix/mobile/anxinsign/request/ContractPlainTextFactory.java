package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.a.a_2;

/**
 * Builds ContractPlainText operations. The provider named sealStoreProvider supplies the FilePaths
 * constructor argument.
 */
public final class ContractPlainTextFactory implements dagger.a.c {
  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<PreferenceStore> accountStoreProvider;

  private final a_2<FilePaths> sealStoreProvider;

  public ContractPlainTextFactory(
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
   * Each call yields a new ContractPlainText; no instance is kept.
   */
  public ContractPlainText get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static ContractPlainText newInstance(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    // Argument order is service, account store, file paths, matching the constructor.
    return new ContractPlainText(
        serviceProvider.b(), accountStoreProvider.b(), sealStoreProvider.b());
  }

  public static ContractPlainTextFactory create(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    return new ContractPlainTextFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
