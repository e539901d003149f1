/*
 * Dagger factory for ContractTemplateContent that gets the service, the PreferenceStore and the
 * FilePaths from three providers and passes them in constructor order. Only get and newInstance
 * build operations, each time a new one, and create merely stores the providers for later.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class ContractTemplateContentFactory implements dagger.internal.Factory<ContractTemplateContent> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public ContractTemplateContentFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Delegates to newInstance, so the providers are consulted on each call and the factory holds no
   * instance.
   */
  public ContractTemplateContent get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static ContractTemplateContent newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // The order of values follows the constructor: service, store, then settings from
    // sealStoreProvider.
    return new ContractTemplateContent(
        serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static ContractTemplateContentFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new ContractTemplateContentFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
