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
public final class AuthFactory implements dagger.internal.Factory<GetContractUseCase> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  private final javax.inject.Provider<ContactStore> thirdProvider;

  public AuthFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider, javax.inject.Provider<ContactStore> thirdProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public GetContractUseCase get() {  
    // Dagger's get() gives exactly what create() gives.
    return create();
  }

  public GetContractUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider, thirdProvider);
  }

  public static GetContractUseCase newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider, javax.inject.Provider<ContactStore> thirdProvider) {  
    // get() is called on every argument at each call, so each create() builds a new use case from
    // whatever those calls return.
    return new GetContractUseCase(serviceProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static AuthFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider, javax.inject.Provider<ContactStore> thirdProvider) {  
    // This only stores the arguments; get() is not called on any of them until create() runs.
    return new AuthFactory(serviceProvider, firstProvider, secondProvider, thirdProvider);
  }
}
