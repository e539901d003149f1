/*
 * Builds PurchasePresenter instances for dependency injection from nine providers, one for each
 * constructor argument. get delegates to the static newInstance, which calls get on every provider
 * at that moment and passes the values on in the presenter constructor's order. Each call to get
 * therefore builds a new presenter. create is the static entry point that wraps the providers in a
 * factory.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.OrderInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.PayAuthTask;
import com.lorvatix.mobile.anxinsign.request.PayResultTask;
import com.lorvatix.mobile.anxinsign.request.PriceListTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the presenter can be requested like any other injected type, even
 * though its constructor is package-private.
 */
public final class PurchasePresenterFactory implements Factory<PurchasePresenter> {
  /**
   * Each provider is stored unresolved; nothing is fetched from it until get is called.
   */
  private final Provider<PurchaseCenterContract.View2> viewProvider;

  private final Provider<AnxinSignService> apiServiceProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<ServiceProvider> callbackProvider;

  private final Provider<PayResultTask> checkPayStatusProvider;

  private final Provider<PayAuthTask> payInfoProvider;

  private final Provider<LoginInfoUseCase> payResultProvider;

  private final Provider<OrderInfoUseCase> prepareOrderProvider;

  private final Provider<PriceListTask> productListProvider;

  /**
   * Only stores the nine providers, so building the factory never builds any dependency.
   */
  public PurchasePresenterFactory(
      Provider<PurchaseCenterContract.View2> viewProvider,
      Provider<AnxinSignService> apiServiceProvider,
      Provider<PreferenceStore> configProvider,
      Provider<ServiceProvider> callbackProvider,
      Provider<PayResultTask> checkPayStatusProvider,
      Provider<PayAuthTask> payInfoProvider,
      Provider<LoginInfoUseCase> payResultProvider,
      Provider<OrderInfoUseCase> prepareOrderProvider,
      Provider<PriceListTask> productListProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.configProvider = configProvider;
    this.callbackProvider = callbackProvider;
    this.checkPayStatusProvider = checkPayStatusProvider;
    this.payInfoProvider = payInfoProvider;
    this.payResultProvider = payResultProvider;
    this.prepareOrderProvider = prepareOrderProvider;
    this.productListProvider = productListProvider;
  }

  /**
   * Resolves the providers again on each call rather than caching a presenter, so repeated calls
   * give separate instances.
   */
  @Override
  public PurchasePresenter get() {
    return newInstance(
        viewProvider,
        apiServiceProvider,
        configProvider,
        callbackProvider,
        checkPayStatusProvider,
        payInfoProvider,
        payResultProvider,
        prepareOrderProvider,
        productListProvider);
  }

  /**
   * Usable without a factory instance. The order of the provider get calls follows the constructor
   * order, so the view is resolved first and the product-list task last.
   */
  public static PurchasePresenter newInstance(
      Provider<PurchaseCenterContract.View2> viewProvider,
      Provider<AnxinSignService> apiServiceProvider,
      Provider<PreferenceStore> configProvider,
      Provider<ServiceProvider> callbackProvider,
      Provider<PayResultTask> checkPayStatusProvider,
      Provider<PayAuthTask> payInfoProvider,
      Provider<LoginInfoUseCase> payResultProvider,
      Provider<OrderInfoUseCase> prepareOrderProvider,
      Provider<PriceListTask> productListProvider) {
    // The argument order must match the PurchasePresenter constructor, not the order of its
    // fields.
    return new PurchasePresenter(
        viewProvider.get(),
        apiServiceProvider.get(),
        configProvider.get(),
        callbackProvider.get(),
        checkPayStatusProvider.get(),
        payInfoProvider.get(),
        payResultProvider.get(),
        prepareOrderProvider.get(),
        productListProvider.get());
  }

  /**
   * The same as calling the constructor; it exists so callers can obtain the factory through a
   * static method.
   */
  public static PurchasePresenterFactory create(
      Provider<PurchaseCenterContract.View2> viewProvider,
      Provider<AnxinSignService> apiServiceProvider,
      Provider<PreferenceStore> configProvider,
      Provider<ServiceProvider> callbackProvider,
      Provider<PayResultTask> checkPayStatusProvider,
      Provider<PayAuthTask> payInfoProvider,
      Provider<LoginInfoUseCase> payResultProvider,
      Provider<OrderInfoUseCase> prepareOrderProvider,
      Provider<PriceListTask> productListProvider) {
    return new PurchasePresenterFactory(
        viewProvider,
        apiServiceProvider,
        configProvider,
        callbackProvider,
        checkPayStatusProvider,
        payInfoProvider,
        payResultProvider,
        prepareOrderProvider,
        productListProvider);
  }
}
