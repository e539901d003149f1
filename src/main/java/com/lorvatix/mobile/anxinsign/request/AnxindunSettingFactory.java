/*
 * Dagger factory for AnxindunSetting that resolves the service, the PreferenceStore and the
 * FilePaths from their providers and passes them to the constructor in that order. The static
 * create wraps the three providers, and each get builds a new operation.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class AnxindunSettingFactory implements dagger.internal.Factory<AnxindunSetting> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public AnxindunSettingFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Same path as the static newInstance, so every call reads all three providers again rather than
   * caching an instance.
   */
  public AnxindunSetting get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static AnxindunSetting newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // The order service, store, settings must follow the constructor; swapping the two store
    // providers would not compile only because their types differ.
    return new AnxindunSetting(serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static AnxindunSettingFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new AnxindunSettingFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
