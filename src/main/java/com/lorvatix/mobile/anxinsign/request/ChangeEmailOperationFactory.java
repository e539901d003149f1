/*
 * Injection factory producing ChangeEmailOperation objects from providers for the service,
 * preference store and file paths. The instance method get calls provide, and provide calls the
 * static newInstance. newInstance reads one value from each provider and constructs a new
 * operation on every call. The static create wraps the same three providers in a new factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeEmailOperationFactory implements Factory<ChangeEmailOperation> {
  private final Provider<AnxinSignService> serviceProvider;
  private final Provider<PreferenceStore> storeProvider;
  private final Provider<FilePaths> settingsProvider;

  public ChangeEmailOperationFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ChangeEmailOperation get() {
    return provide();
  }

  public ChangeEmailOperation provide() {
    // The providers are stored as-is and resolved only here, so building the factory has no cost
    // until get is called.
    return newInstance(serviceProvider, storeProvider, settingsProvider);
  }

  public static ChangeEmailOperation newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    // A new ChangeEmailOperation per call; any sharing depends on what the providers themselves
    // return.
    return new ChangeEmailOperation(serviceProvider.get(), storeProvider.get(), settingsProvider.get());
  }

  public static ChangeEmailOperationFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    return new ChangeEmailOperationFactory(serviceProvider, storeProvider, settingsProvider);
  }
}
