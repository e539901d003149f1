/*
 * Dagger factory for ContractPlainText that takes the service, the PreferenceStore and the
 * FilePaths from providers and builds a new operation with them. The static create wraps the
 * providers, while get and newInstance do the construction.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class ContractPlainTextFactory implements dagger.internal.Factory<ContractPlainText> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public ContractPlainTextFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Delegates to newInstance, so a new ContractPlainText is built on every call from whatever the
   * providers currently supply.
   */
  public ContractPlainText get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static ContractPlainText newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // Provider values must be passed as service, store, settings to match the constructor.
    return new ContractPlainText(
        serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static ContractPlainTextFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new ContractPlainTextFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
