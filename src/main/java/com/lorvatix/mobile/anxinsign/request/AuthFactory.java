package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Builds a GetContractUseCase from four suppliers. The order service, PreferenceStore, FilePaths,
 * ContactStore must match that constructor's parameters, since each argument is passed straight
 * through by position.
 */
public final class AuthFactory implements dagger.a.c {
  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> firstProvider;

  private final javax.a.a_2<FilePaths> secondProvider;

  private final javax.a.a_2<ContactStore> thirdProvider;

  public AuthFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider, javax.a.a_2<ContactStore> thirdProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public Object b() {  
    // The untyped entry point gives exactly what create() gives.
    return create();
  }

  public GetContractUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider, thirdProvider);
  }

  public static GetContractUseCase newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider, javax.a.a_2<ContactStore> thirdProvider) {  
    // b() is called on every argument at each call, so each create() builds a new use case from
    // whatever those calls return.
    return new GetContractUseCase(serviceProvider.b(), firstProvider.b(), secondProvider.b(), thirdProvider.b());
  }

  public static AuthFactory of(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider, javax.a.a_2<ContactStore> thirdProvider) {  
    // This only stores the arguments; b() is not called on any of them until create() runs.
    return new AuthFactory(serviceProvider, firstProvider, secondProvider, thirdProvider);
  }
}
