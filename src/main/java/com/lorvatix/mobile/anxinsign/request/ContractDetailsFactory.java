/*
 * Dagger factory for ContractDetails that supplies the service, the PreferenceStore and the
 * FilePaths from three providers in the constructor's order. The static create only keeps the
 * providers, and get and newInstance each produce a fresh operation.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class ContractDetailsFactory implements dagger.internal.Factory<ContractDetails> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public ContractDetailsFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Delegates to newInstance, so the providers are queried on every call and no instance is kept
   * by the factory.
   */
  public ContractDetails get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static ContractDetails newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // Argument positions follow the constructor: accountStoreProvider feeds the store, and
    // sealStoreProvider feeds the settings.
    return new ContractDetails(
        serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static ContractDetailsFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new ContractDetailsFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
