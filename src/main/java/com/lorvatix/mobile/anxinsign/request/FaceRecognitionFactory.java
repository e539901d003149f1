/*
 * Dagger factory for FaceRecognition that builds the operation from providers for the service, the
 * PreferenceStore and the FilePaths, passed in constructor order. The create method keeps the
 * providers, and get and newInstance resolve them afresh for every operation they build.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import javax.inject.Provider;

public final class FaceRecognitionFactory implements dagger.internal.Factory<FaceRecognition> {
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountStoreProvider;

  private final Provider<FilePaths> sealStoreProvider;

  public FaceRecognitionFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    this.serviceProvider = serviceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sealStoreProvider = sealStoreProvider;
  }

  /**
   * Delegates to newInstance, so the factory never caches a FaceRecognition between calls.
   */
  public FaceRecognition get() {
    return newInstance(serviceProvider, accountStoreProvider, sealStoreProvider);
  }

  public static FaceRecognition newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    // Each provider's get is called once here: the service first, then the store, then the
    // settings.
    return new FaceRecognition(serviceProvider.get(), accountStoreProvider.get(), sealStoreProvider.get());
  }

  public static FaceRecognitionFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountStoreProvider,
      Provider<FilePaths> sealStoreProvider) {
    return new FaceRecognitionFactory(serviceProvider, accountStoreProvider, sealStoreProvider);
  }
}
