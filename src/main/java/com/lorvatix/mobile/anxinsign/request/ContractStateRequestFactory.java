/*
 * Dagger factory that builds ContractStateRequest from four providers. create captures the
 * providers. Each get call routes through newInstance, which asks every provider for its current
 * value and passes the values to the constructor in order: service, PreferenceStore, FilePaths,
 * then PushMessageStore.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractStateRequestFactory implements Factory<ContractStateRequest> {
  private final Provider<AnxinSignService> serviceProvider;

  /**
   * Supplies the PreferenceStore, which is passed as the constructor's second argument.
   */
  private final Provider<PreferenceStore> localProvider;

  /**
   * Supplies the FilePaths, which is passed as the constructor's third argument.
   */
  private final Provider<FilePaths> preferenceProvider;

  /**
   * Supplies the PushMessageStore that the built request reads its messages from.
   */
  private final Provider<PushMessageStore> contractListProvider;

  public ContractStateRequestFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider,
      Provider<PushMessageStore> contractListProvider) {
    this.serviceProvider = serviceProvider;
    this.localProvider = localProvider;
    this.preferenceProvider = preferenceProvider;
    this.contractListProvider = contractListProvider;
  }

  @Override
  public ContractStateRequest get() {
    // No instance is cached here, so every call constructs a new request.
    return newInstance(serviceProvider, localProvider, preferenceProvider, contractListProvider);
  }

  public static ContractStateRequest newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider,
      Provider<PushMessageStore> contractListProvider) {
    // Provider order must match the constructor's parameter order. The four types differ, so a
    // swapped argument fails to compile.
    return new ContractStateRequest(serviceProvider.get(), localProvider.get(), preferenceProvider.get(), contractListProvider.get());
  }

  public static ContractStateRequestFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider,
      Provider<PushMessageStore> contractListProvider) {
    // Only stores the providers; none of them is queried until get is called.
    return new ContractStateRequestFactory(serviceProvider, localProvider, preferenceProvider, contractListProvider);
  }
}
