/*
 * Dagger factory for InvoiceAmountUseCase that holds providers for the service, the preference
 * store and file paths. get() forwards to create(), which passes the stored providers to the
 * static newInstance. That method resolves each provider once, in argument order, and constructs
 * the use case.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Final, with only final fields, so a factory's providers never change after construction.
 */
public final class InvoiceAmountUseCaseFactory implements dagger.internal.Factory<InvoiceAmountUseCase> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  /**
   * Keeps the providers unresolved, so building the factory triggers no dependency lookups.
   */
  public InvoiceAmountUseCaseFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public InvoiceAmountUseCase get() {  
    // Dagger's get() delegates to create().
    return create();
  }

  public InvoiceAmountUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  public static InvoiceAmountUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    // get() is called on each argument every time, so each create() gives a new use case.
    return new InvoiceAmountUseCase(serviceProvider.get(), firstProvider.get(), secondProvider.get());
  }

  /**
   * Static counterpart of the constructor; it also calls none of the providers.
   */
  public static InvoiceAmountUseCaseFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    return new InvoiceAmountUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
