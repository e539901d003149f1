/*
 * Dagger factory for DeleteSeal that supplies the service, the PreferenceStore and the FilePaths
 * from providers, in the constructor's order. DeleteSeal uses the FilePaths it receives here for
 * local seal files, so sealStoreProvider decides which files get deleted.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class DeleteSealFactory implements dagger.internal.Factory<DeleteSeal> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public DeleteSealFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Delegates to newInstance, so each call reads all three providers again and builds a new
   * DeleteSeal.
   */
  public DeleteSeal get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static DeleteSeal newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // Argument order must follow the constructor: service, store, settings.
    return new DeleteSeal(serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get or newInstance runs.
   */
  public static DeleteSealFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new DeleteSealFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
