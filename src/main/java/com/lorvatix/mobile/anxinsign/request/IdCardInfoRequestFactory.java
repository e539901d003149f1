/*
 * Dagger factory for IdCardInfoRequest. create stores three providers, and get hands them to
 * newInstance, which reads each provider once and calls the constructor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCardInfoRequestFactory implements Factory<IdCardInfoRequest> {
  private final Provider<AnxinSignService> serviceProvider;

  /**
   * Supplies the PreferenceStore, the constructor's second argument.
   */
  private final Provider<PreferenceStore> localProvider;

  /**
   * Supplies the FilePaths, the constructor's third argument.
   */
  private final Provider<FilePaths> preferenceProvider;

  public IdCardInfoRequestFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    this.serviceProvider = serviceProvider;
    this.localProvider = localProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public IdCardInfoRequest get() {
    // Nothing is cached, so each call yields a new request object.
    return newInstance(serviceProvider, localProvider, preferenceProvider);
  }

  public static IdCardInfoRequest newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // The arguments follow the constructor's order: service, PreferenceStore, FilePaths.
    return new IdCardInfoRequest(serviceProvider.get(), localProvider.get(), preferenceProvider.get());
  }

  public static IdCardInfoRequestFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // Only wraps the providers; none of them is queried until get is called.
    return new IdCardInfoRequestFactory(serviceProvider, localProvider, preferenceProvider);
  }
}
