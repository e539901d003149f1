/*
 * Dagger factory for OrderInfoUseCase that keeps providers for the service, the preference store
 * and file paths. get() forwards to create(), which hands the stored providers to the static
 * newInstance. That method resolves each provider once and calls the use case constructor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class OrderInfoUseCaseFactory implements dagger.internal.Factory<OrderInfoUseCase> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  /**
   * Stores the providers without calling them.
   */
  public OrderInfoUseCaseFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public OrderInfoUseCase get() {  
    // Dagger's get() returns what create() returns.
    return create();
  }

  public OrderInfoUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the service provider is asked first, then the
   * store, then the file paths; no factory instance is needed to call this.
   */
  public static OrderInfoUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    // get() is called on each argument every time, so no instance is shared.
    return new OrderInfoUseCase(serviceProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static OrderInfoUseCaseFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    return new OrderInfoUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
