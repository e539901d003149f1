/*
 * Dagger factory that produces NotificationSettingUseCase objects from providers for a service, a
 * preference store and file paths. get() forwards to create(), and create() passes the stored
 * providers to the static newInstance. That method resolves each provider and constructs the use
 * case. The static of() is an alternative to the constructor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class NotificationSettingUseCaseFactory implements dagger.internal.Factory<NotificationSettingUseCase> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  /**
   * The providers are only kept, so constructing the factory resolves no dependency.
   */
  public NotificationSettingUseCaseFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public NotificationSettingUseCase get() {  
    // Dagger's get() delegates to create() and returns its result.
    return create();
  }

  public NotificationSettingUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  /**
   * Static, so a use case can be built from any three providers directly; Java resolves them left
   * to right, and if one throws, the later ones are not called.
   */
  public static NotificationSettingUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    // get() is called on each argument every time, so each create() builds a separate use case.
    return new NotificationSettingUseCase(serviceProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static NotificationSettingUseCaseFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider) {  
    return new NotificationSettingUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
