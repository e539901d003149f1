/*
 * Dagger factory that builds a FingerprintSettingUseCase from providers for a service, a
 * preference store and file paths. Both get() and create() end in the static newInstance, which
 * resolves each provider once and calls the use case constructor. The static of() is another way
 * to build the factory itself.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class FingerprintSettingUseCaseFactory implements dagger.internal.Factory<FingerprintSettingUseCase> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  /**
   * Only keeps the providers and calls none of them here, so they are resolved anew on each
   * create().
   */
  public FingerprintSettingUseCaseFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public FingerprintSettingUseCase get() {  
    // Dagger's get() returns whatever create() returns.
    return create();
  }

  public FingerprintSettingUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  /**
   * Being static, this can build a use case from any three providers without a factory instance;
   * the arguments are resolved left to right: service, store, file paths.
   */
  public static FingerprintSettingUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    // get() is called on each argument every time, so repeated create() calls never share an
    // instance.
    return new FingerprintSettingUseCase(serviceProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static FingerprintSettingUseCaseFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    return new FingerprintSettingUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
