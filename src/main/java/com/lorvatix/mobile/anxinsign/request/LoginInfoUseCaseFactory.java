package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Builds a LoginInfoUseCase. The argument order service, PreferenceStore, FilePaths must match
 * that constructor.
 */
public final class LoginInfoUseCaseFactory implements dagger.a.c {
  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> firstProvider;

  private final javax.a.a_2<FilePaths> secondProvider;

  public LoginInfoUseCaseFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object b() {  
    // The untyped entry point returns what create() returns.
    return create();
  }

  public LoginInfoUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  public static LoginInfoUseCase newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // b() is called on each argument at every call, so no instance is reused.
    return new LoginInfoUseCase(serviceProvider.b(), firstProvider.b(), secondProvider.b());
  }

  public static LoginInfoUseCaseFactory of(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // This only stores the arguments and calls nothing on them.
    return new LoginInfoUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
