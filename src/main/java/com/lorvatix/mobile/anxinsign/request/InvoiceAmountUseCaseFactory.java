package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Builds an InvoiceAmountUseCase. The argument order service, PreferenceStore, FilePaths must
 * match that constructor.
 */
public final class InvoiceAmountUseCaseFactory implements dagger.a.c {
  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> firstProvider;

  private final javax.a.a_2<FilePaths> secondProvider;

  public InvoiceAmountUseCaseFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object b() {  
    // The untyped entry point delegates to create().
    return create();
  }

  public InvoiceAmountUseCase create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider);
  }

  public static InvoiceAmountUseCase newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // b() is called on each argument every time, so each create() gives a new use case.
    return new InvoiceAmountUseCase(serviceProvider.b(), firstProvider.b(), secondProvider.b());
  }

  public static InvoiceAmountUseCaseFactory of(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider) {  
    // This only stores the arguments; nothing is called on them here.
    return new InvoiceAmountUseCaseFactory(serviceProvider, firstProvider, secondProvider);
  }
}
