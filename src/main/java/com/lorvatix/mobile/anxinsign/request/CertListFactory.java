/*
 * Dagger factory for CertList: it keeps providers for the service, the PreferenceStore and the
 * FilePaths and turns them into a new CertList on request. The create method only stores the
 * providers, and the values are pulled from them when get or newInstance runs.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class CertListFactory implements dagger.internal.Factory<CertList> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public CertListFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Each call goes through newInstance, so two calls give two CertList objects that may share
   * providers' values.
   */
  public CertList get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static CertList newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // Each provider's get is called once per instance, in constructor order: service, store,
    // settings.
    return new CertList(serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static CertListFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new CertListFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
