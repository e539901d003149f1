/*
 * Dagger factory for SwipeLockPresenterImpl. It holds one Provider per constructor argument and
 * builds a presenter from their current values on every get(). The providers follow the presenter
 * constructor's order exactly, and newInstance unwraps them by position. Reordering that
 * constructor therefore means updating every parameter list here to match.
 */
package com.lorvatix.mobile.anxinsign.swipelock;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockAction;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockUseCase;
import com.lorvatix.mobile.anxinsign.request.SwipeLockAction;
import com.lorvatix.mobile.anxinsign.request.SwipeLockTask;
import com.lorvatix.mobile.anxinsign.request.SwipeLockVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SwipeLockPresenterImpl_Factory implements Factory<SwipeLockPresenterImpl> {
  /**
   * Supplies the SwipeLockUi the presenter reports to; in this package, SwipeLockActivity
   * implements that interface.
   */
  private final Provider<SwipeLockContract.SwipeLockUi> viewProvider;

  /**
   * This is the Provider of AnxinSignService and is unrelated to the ServiceProvider type, which
   * comes from utilProvider.
   */
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> repositoryProvider;

  private final Provider<ServiceProvider> utilProvider;

  private final Provider<SwipeLockTask> statusUseCaseProvider;

  private final Provider<SetSwipeLockUseCase> verifyPasswordUseCaseProvider;

  private final Provider<SetSwipeLockAction> enableUseCaseProvider;

  private final Provider<SwipeLockAction> trackUseCaseProvider;

  private final Provider<SwipeLockVerifyTask> verifyGestureUseCaseProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public SwipeLockPresenterImpl_Factory(
      Provider<SwipeLockContract.SwipeLockUi> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> repositoryProvider,
      Provider<ServiceProvider> utilProvider,
      Provider<SwipeLockTask> statusUseCaseProvider,
      Provider<SetSwipeLockUseCase> verifyPasswordUseCaseProvider,
      Provider<SetSwipeLockAction> enableUseCaseProvider,
      Provider<SwipeLockAction> trackUseCaseProvider,
      Provider<SwipeLockVerifyTask> verifyGestureUseCaseProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.utilProvider = utilProvider;
    this.statusUseCaseProvider = statusUseCaseProvider;
    this.verifyPasswordUseCaseProvider = verifyPasswordUseCaseProvider;
    this.enableUseCaseProvider = enableUseCaseProvider;
    this.trackUseCaseProvider = trackUseCaseProvider;
    this.verifyGestureUseCaseProvider = verifyGestureUseCaseProvider;
  }

  @Override
  public SwipeLockPresenterImpl get() {
    return newInstance(viewProvider, serviceProvider, repositoryProvider, utilProvider, statusUseCaseProvider, verifyPasswordUseCaseProvider, enableUseCaseProvider, trackUseCaseProvider, verifyGestureUseCaseProvider);
  }

  /**
   * Static entry point equivalent to the constructor, taking the same providers in the same order.
   */
  public static SwipeLockPresenterImpl_Factory create(
      Provider<SwipeLockContract.SwipeLockUi> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> repositoryProvider,
      Provider<ServiceProvider> utilProvider,
      Provider<SwipeLockTask> statusUseCaseProvider,
      Provider<SetSwipeLockUseCase> verifyPasswordUseCaseProvider,
      Provider<SetSwipeLockAction> enableUseCaseProvider,
      Provider<SwipeLockAction> trackUseCaseProvider,
      Provider<SwipeLockVerifyTask> verifyGestureUseCaseProvider) {
    return new SwipeLockPresenterImpl_Factory(viewProvider, serviceProvider, repositoryProvider, utilProvider, statusUseCaseProvider, verifyPasswordUseCaseProvider, enableUseCaseProvider, trackUseCaseProvider, verifyGestureUseCaseProvider);
  }

  public static SwipeLockPresenterImpl newInstance(
      Provider<SwipeLockContract.SwipeLockUi> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> repositoryProvider,
      Provider<ServiceProvider> utilProvider,
      Provider<SwipeLockTask> statusUseCaseProvider,
      Provider<SetSwipeLockUseCase> verifyPasswordUseCaseProvider,
      Provider<SetSwipeLockAction> enableUseCaseProvider,
      Provider<SwipeLockAction> trackUseCaseProvider,
      Provider<SwipeLockVerifyTask> verifyGestureUseCaseProvider) {
    // Calls get() on each provider once, left to right, and passes the values straight to the
    // constructor. A provider that throws aborts the construction.
    return new SwipeLockPresenterImpl(viewProvider.get(), serviceProvider.get(), repositoryProvider.get(), utilProvider.get(), statusUseCaseProvider.get(), verifyPasswordUseCaseProvider.get(), enableUseCaseProvider.get(), trackUseCaseProvider.get(), verifyGestureUseCaseProvider.get());
  }
}
