/*
 * Builds ContractTemplateList objects for Dagger from three providers: a service, a preference
 * store and file paths. The constructor and the static of() only keep the providers. Each get()
 * goes through create() to the static newInstance, which pulls one value from every provider and
 * passes them to the ContractTemplateList constructor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class AccountFactory implements dagger.internal.Factory<ContractTemplateList> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until create()
   * runs.
   */
  public AccountFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ContractTemplateList get() {  
    // Dagger's get() returns the same result as create().
    return create();
  }

  public ContractTemplateList create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in the order service,
   * preference store, file paths.
   */
  public static ContractTemplateList newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    // get() is called on each argument every time, so no instance is reused between calls.
    return new ContractTemplateList(serviceProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static AccountFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    return new AccountFactory(serviceProvider, firstProvider, secondProvider);
  }
}
