package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Builds a NotificationSettingUseCase. The argument order service, PreferenceStore, FilePaths must
 * match that constructor.
 */
public final class NotificationSettingUseCaseFactory implements dagger.a.c {
  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> firstProvider;

  private final javax.a.a_2<FilePaths> secondProvider;

  public NotificationSettingUseCaseFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object b() {  
    // The untyped entry point delegates to create() and returns its result.
    return create();
  }

  public NotificationSettingUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  public static NotificationSettingUseCase newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // b() is called on each argument every time, so each create() builds a separate use case.
    return new NotificationSettingUseCase(serviceProvider.b(), firstProvider.b(), secondProvider.b());
  }

  public static NotificationSettingUseCaseFactory of(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // This only stores the arguments; nothing is called on them until create().
    return new NotificationSettingUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
