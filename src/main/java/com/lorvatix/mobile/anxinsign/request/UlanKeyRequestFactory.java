package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UlanKeyRequest. create holds three providers, and get calls newInstance,
 * which takes one value from each provider and constructs the request.
 */
public final class UlanKeyRequestFactory implements Factory<UlanKeyRequest> {
  private final Provider<AnxinSignService> serviceProvider;

  /**
   * Holds the PreferenceStore, the constructor's second argument.
   */
  private final Provider<PreferenceStore> localProvider;

  /**
   * Holds the FilePaths, the constructor's third argument.
   */
  private final Provider<FilePaths> preferenceProvider;

  public UlanKeyRequestFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    this.serviceProvider = serviceProvider;
    this.localProvider = localProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public UlanKeyRequest get() {
    // Nothing is reused, so every call returns a separate request.
    return newInstance(serviceProvider, localProvider, preferenceProvider);
  }

  public static UlanKeyRequest newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // The values are passed in constructor order: service, PreferenceStore, FilePaths.
    return new UlanKeyRequest(serviceProvider.get(), localProvider.get(), preferenceProvider.get());
  }

  public static UlanKeyRequestFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // Just wraps the providers; they are first queried by get.
    return new UlanKeyRequestFactory(serviceProvider, localProvider, preferenceProvider);
  }
}
