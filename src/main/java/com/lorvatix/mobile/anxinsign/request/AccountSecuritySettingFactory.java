package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.a.a_2;

/**
 * Builds AccountSecuritySetting operations. The provider named sealStoreProvider supplies the
 * FilePaths constructor argument.
 */
public final class AccountSecuritySettingFactory implements dagger.a.c {
  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<PreferenceStore> accountStoreProvider;

  private final a_2<FilePaths> sealStoreProvider;

  public AccountSecuritySettingFactory(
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
   * Every call yields a new AccountSecuritySetting, because no instance is held.
   */
  public AccountSecuritySetting get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static AccountSecuritySetting newInstance(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    // Argument order is service, account store, file paths, matching the constructor.
    return new AccountSecuritySetting(
        serviceProvider.b(), accountStoreProvider.b(), sealStoreProvider.b());
  }

  public static AccountSecuritySettingFactory create(
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountStoreProvider,
      a_2<FilePaths> sealStoreProvider) {
    return new AccountSecuritySettingFactory(
        serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
