/*
 * Dagger factory that builds an AccountSecuritySetting from three providers, passing the service,
 * the PreferenceStore and the FilePaths in the constructor's order. Both get and newInstance
 * create a fresh instance and pull from every provider again, while create only wraps the
 * providers.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class AccountSecuritySettingFactory implements dagger.internal.Factory<AccountSecuritySetting> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public AccountSecuritySettingFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Delegates to newInstance, so each call yields a separate operation object; any sharing depends
   * on what the providers return.
   */
  public AccountSecuritySetting get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  /**
   * Argument order must match the constructor: accountStoreProvider fills the store slot and
   * sealStoreProvider fills the settings slot.
   */
  public static AccountSecuritySetting newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new AccountSecuritySetting(
        serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static AccountSecuritySettingFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new AccountSecuritySettingFactory(
        serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
