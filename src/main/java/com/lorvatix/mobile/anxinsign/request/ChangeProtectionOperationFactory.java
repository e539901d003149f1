/*
 * Injection factory for ChangeProtectionOperation built from three providers: service, preference
 * store and file paths. get forwards to provide, which forwards to the static newInstance.
 * newInstance calls get on each provider and passes the results to the operation constructor, so
 * each call returns a new operation. The static create mirrors the constructor for building the
 * factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeProtectionOperationFactory implements Factory<ChangeProtectionOperation> {
  private final Provider<AnxinSignService> serviceProvider;
  private final Provider<PreferenceStore> storeProvider;
  private final Provider<FilePaths> settingsProvider;

  public ChangeProtectionOperationFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ChangeProtectionOperation get() {
    return provide();
  }

  public ChangeProtectionOperation provide() {
    // The providers are handed on unresolved; the factory keeps no operation between calls.
    return newInstance(serviceProvider, storeProvider, settingsProvider);
  }

  public static ChangeProtectionOperation newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    // The three Provider.get calls happen here, once each, every time an operation is requested.
    return new ChangeProtectionOperation(serviceProvider.get(), storeProvider.get(), settingsProvider.get());
  }

  public static ChangeProtectionOperationFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    return new ChangeProtectionOperationFactory(serviceProvider, storeProvider, settingsProvider);
  }
}
