/*
 * Injection factory that builds CancelBindingOperation objects from three providers. get and
 * provide both route to the static newInstance. newInstance pulls the service, store and file
 * paths from their providers on each call and constructs a new operation, so two get calls yield
 * two distinct operations unless the caller keeps one. create is the static equivalent of the
 * constructor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CancelBindingOperationFactory implements Factory<CancelBindingOperation> {
  private final Provider<AnxinSignService> serviceProvider;
  private final Provider<PreferenceStore> storeProvider;
  private final Provider<FilePaths> settingsProvider;

  public CancelBindingOperationFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CancelBindingOperation get() {
    return provide();
  }

  public CancelBindingOperation provide() {
    // Passes the providers themselves, not their values, so nothing is resolved until an operation
    // is actually requested.
    return newInstance(serviceProvider, storeProvider, settingsProvider);
  }

  public static CancelBindingOperation newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    // Provider.get is called once per dependency here, in constructor-parameter order: service,
    // store, settings.
    return new CancelBindingOperation(serviceProvider.get(), storeProvider.get(), settingsProvider.get());
  }

  public static CancelBindingOperationFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    return new CancelBindingOperationFactory(serviceProvider, storeProvider, settingsProvider);
  }
}
