/*
 * Dagger factory for LoginInfoUseCase backed by providers for the service, the preference store
 * and file paths. get() forwards to create(), which passes the stored providers to the static
 * newInstance, and that method resolves each provider and calls the use case constructor. The
 * static of() builds the factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class LoginInfoUseCaseFactory implements dagger.internal.Factory<LoginInfoUseCase> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  /**
   * Only stores the providers; nothing is resolved until create() runs.
   */
  public LoginInfoUseCaseFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public LoginInfoUseCase get() {  
    // Dagger's get() returns what create() returns.
    return create();
  }

  public LoginInfoUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  /**
   * Arguments are evaluated left to right, so the service provider is asked first, then the store,
   * then the file paths; this method needs no factory instance.
   */
  public static LoginInfoUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    // get() is called on each argument at every call, so no instance is reused.
    return new LoginInfoUseCase(serviceProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static LoginInfoUseCaseFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    return new LoginInfoUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
