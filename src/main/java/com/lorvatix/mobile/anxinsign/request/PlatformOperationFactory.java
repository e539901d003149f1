/*
 * Injection factory whose products are AuthenticateTask objects, built from the same service,
 * preference-store and file-path providers as the operation factories in this package. get and
 * provide both end in the static newInstance. newInstance resolves each provider and constructs a
 * new AuthenticateTask on every call. create builds the factory itself from the three providers.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlatformOperationFactory implements Factory<AuthenticateTask> {
  private final Provider<AnxinSignService> serviceProvider;
  private final Provider<PreferenceStore> storeProvider;
  private final Provider<FilePaths> settingsProvider;

  public PlatformOperationFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AuthenticateTask get() {
    return provide();
  }

  public AuthenticateTask provide() {
    // Nothing is cached: each provide call goes back through newInstance and the providers.
    return newInstance(serviceProvider, storeProvider, settingsProvider);
  }

  public static AuthenticateTask newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    // The resolved values are passed in the order service, store, settings, matching the
    // three-argument AuthenticateTask constructor used here.
    return new AuthenticateTask(serviceProvider.get(), storeProvider.get(), settingsProvider.get());
  }

  public static PlatformOperationFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    return new PlatformOperationFactory(serviceProvider, storeProvider, settingsProvider);
  }
}
