package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Builds a ContractTemplateList from three suppliers. The order service, PreferenceStore,
 * FilePaths must match that constructor's parameters.
 */
public final class AccountFactory implements dagger.a.c {
  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> firstProvider;

  private final javax.a.a_2<FilePaths> secondProvider;

  public AccountFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object b() {  
    // The untyped entry point returns the same result as create().
    return create();
  }

  public ContractTemplateList create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  public static ContractTemplateList newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // b() is called on each argument every time, so no instance is reused between calls.
    return new ContractTemplateList(serviceProvider.b(), firstProvider.b(), secondProvider.b());
  }

  public static AccountFactory of(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // This only stores the arguments and calls nothing on them.
    return new AccountFactory(serviceProvider, firstProvider, secondProvider);
  }
}
