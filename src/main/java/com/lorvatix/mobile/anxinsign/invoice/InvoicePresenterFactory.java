/*
 * Builds InvoiceSelectionPresenter instances from six injected providers. The constructor only
 * stores the providers. Each get() call resolves every provider again through provideInstance and
 * passes the results to a new presenter, so no presenter is cached here. The static create method
 * wraps the providers in a factory without resolving any of them, so construction waits until
 * get() is called.
 */
package com.lorvatix.mobile.anxinsign.invoice;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.InvoiceAmountUseCase;
import com.lorvatix.mobile.anxinsign.request.InvoiceRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the injection graph can obtain a presenter through get().
 */
public final class InvoicePresenterFactory implements Factory<InvoiceSelectionPresenter> {
  private final Provider<InvoiceContract.View2> viewProvider;

  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<ServiceProvider> utilProvider;

  private final Provider<InvoiceAmountUseCase> amountRepositoryProvider;

  private final Provider<InvoiceRequest> invoiceRepositoryProvider;

  public InvoicePresenterFactory(
      Provider<InvoiceContract.View2> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> configProvider,
      Provider<ServiceProvider> utilProvider,
      Provider<InvoiceAmountUseCase> amountRepositoryProvider,
      Provider<InvoiceRequest> invoiceRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.utilProvider = utilProvider;
    this.amountRepositoryProvider = amountRepositoryProvider;
    this.invoiceRepositoryProvider = invoiceRepositoryProvider;
  }

  @Override
  public InvoiceSelectionPresenter get() {
    // Delegates to the static method so that instance and static callers share one construction
    // path.
    return provideInstance(
      viewProvider, serviceProvider, configProvider, utilProvider, amountRepositoryProvider, invoiceRepositoryProvider
    );
  }

  public static InvoiceSelectionPresenter provideInstance(
      Provider<InvoiceContract.View2> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> configProvider,
      Provider<ServiceProvider> utilProvider,
      Provider<InvoiceAmountUseCase> amountRepositoryProvider,
      Provider<InvoiceRequest> invoiceRepositoryProvider) {
    // Calls get() on each provider in the presenter constructor's parameter order: view, service,
    // preference store, scheduler provider, amount use case, invoice request. Whether each call
    // returns a shared object or a new one is decided by that provider.
    return new InvoiceSelectionPresenter(
      viewProvider.get(), serviceProvider.get(), configProvider.get(), utilProvider.get(), amountRepositoryProvider.get(), invoiceRepositoryProvider.get()
    );
  }

  public static InvoicePresenterFactory create(
      Provider<InvoiceContract.View2> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> configProvider,
      Provider<ServiceProvider> utilProvider,
      Provider<InvoiceAmountUseCase> amountRepositoryProvider,
      Provider<InvoiceRequest> invoiceRepositoryProvider) {
    return new InvoicePresenterFactory(
      viewProvider, serviceProvider, configProvider, utilProvider, amountRepositoryProvider, invoiceRepositoryProvider
    );
  }
}
