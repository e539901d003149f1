package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.a.a_2;

/**
 * Builds DeleteSeal operations from three providers. The one named sealStoreProvider supplies the
 * FilePaths that DeleteSeal uses to find seal files.
 */
public final class DeleteSealFactory implements dagger.a.c {
  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<PreferenceStore> accountStoreProvider;

  private final a_2<FilePaths> sealStoreProvider;

  public DeleteSealFactory(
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
   * A new DeleteSeal is created on every call; this factory keeps no instance.
   */
  public DeleteSeal get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static DeleteSeal newInstance(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    // Argument order matches the DeleteSeal constructor: service, account store, file paths.
    return new DeleteSeal(serviceProvider.b(), accountStoreProvider.b(), sealStoreProvider.b());
  }

  public static DeleteSealFactory create(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    return new DeleteSealFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
