package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserInfoRequest. create records three providers, and get routes through
 * newInstance, which pulls one value from each provider and builds the request.
 */
public final class UserInfoRequestFactory implements Factory<UserInfoRequest> {
  private final Provider<AnxinSignService> serviceProvider;

  /**
   * Provides the PreferenceStore, the second constructor argument.
   */
  private final Provider<PreferenceStore> localProvider;

  /**
   * Provides the FilePaths, the third constructor argument.
   */
  private final Provider<FilePaths> preferenceProvider;

  public UserInfoRequestFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    this.serviceProvider = serviceProvider;
    this.localProvider = localProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public UserInfoRequest get() {
    // Every call produces a new request; no instance is kept.
    return newInstance(serviceProvider, localProvider, preferenceProvider);
  }

  public static UserInfoRequest newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // The values go to the constructor in the order service, PreferenceStore, FilePaths.
    return new UserInfoRequest(serviceProvider.get(), localProvider.get(), preferenceProvider.get());
  }

  public static UserInfoRequestFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // Only keeps the providers; get is the first place they are queried.
    return new UserInfoRequestFactory(serviceProvider, localProvider, preferenceProvider);
  }
}
