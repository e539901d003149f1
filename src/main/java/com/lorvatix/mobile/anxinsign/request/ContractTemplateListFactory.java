/*
 * Dagger factory for ContractTemplateList that turns providers for the service, the
 * PreferenceStore and the FilePaths into a new operation. The create method just wraps the
 * providers, and get and newInstance call every provider once per operation built.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class ContractTemplateListFactory implements dagger.internal.Factory<ContractTemplateList> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public ContractTemplateListFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Delegates to newInstance, so each call returns a new ContractTemplateList instead of a cached
   * one.
   */
  public ContractTemplateList get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static ContractTemplateList newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // Arguments line up with the constructor: service, store from accountStoreProvider, and
    // settings from sealStoreProvider.
    return new ContractTemplateList(
        serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static ContractTemplateListFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new ContractTemplateListFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
