/*
 * Injection factory for ChangeAddressOperation, wired from the service, preference-store and
 * file-path providers. get delegates to provide, which delegates to the static newInstance. That
 * method resolves each provider and calls the operation constructor, so every get builds a fresh
 * operation instead of reusing one. create offers a static way to build the factory itself with
 * the same three providers.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeAddressOperationFactory implements Factory<ChangeAddressOperation> {
  private final Provider<AnxinSignService> serviceProvider;
  private final Provider<PreferenceStore> storeProvider;
  private final Provider<FilePaths> settingsProvider;

  public ChangeAddressOperationFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ChangeAddressOperation get() {
    return provide();
  }

  public ChangeAddressOperation provide() {
    // Resolution is deferred to newInstance, so the providers are only consulted when an operation
    // is asked for, not when the factory is built.
    return newInstance(serviceProvider, storeProvider, settingsProvider);
  }

  public static ChangeAddressOperation newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    // Each provider is resolved exactly once per call, in the order the operation's constructor
    // expects.
    return new ChangeAddressOperation(serviceProvider.get(), storeProvider.get(), settingsProvider.get());
  }

  public static ChangeAddressOperationFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> storeProvider,
      Provider<FilePaths> settingsProvider) {
    return new ChangeAddressOperationFactory(serviceProvider, storeProvider, settingsProvider);
  }
}
