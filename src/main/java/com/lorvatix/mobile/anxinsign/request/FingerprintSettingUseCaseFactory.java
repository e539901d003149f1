package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Builds a FingerprintSettingUseCase. The argument order service, PreferenceStore, FilePaths must
 * match that constructor.
 */
public final class FingerprintSettingUseCaseFactory implements dagger.a.c {
  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> firstProvider;

  private final javax.a.a_2<FilePaths> secondProvider;

  public FingerprintSettingUseCaseFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object b() {  
    // The untyped entry point returns whatever create() returns.
    return create();
  }

  public FingerprintSettingUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  public static FingerprintSettingUseCase newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // b() is called on each argument every time, so repeated create() calls never share an
    // instance.
    return new FingerprintSettingUseCase(serviceProvider.b(), firstProvider.b(), secondProvider.b());
  }

  public static FingerprintSettingUseCaseFactory of(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // This only stores the arguments and calls nothing on them.
    return new FingerprintSettingUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
