/*
 * Builds AuthenticatePresenter instances for dagger from eleven providers, one for each
 * constructor argument. get and proxyNewAuthenticatePresenter both call each provider once, in
 * constructor order, and pass the results straight through. Every call therefore creates a new
 * presenter from whatever each provider returns at that moment. create is a static equivalent of
 * the constructor.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.AddDeviceAction;
import com.lorvatix.mobile.anxinsign.request.AuthenticateTask;
import com.lorvatix.mobile.anxinsign.request.FaceRecognition;
import com.lorvatix.mobile.anxinsign.request.IdCardInfoRequest;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthenticatePresenterFactory implements Factory {
  private final Provider<AuthenticateContract.AuthenticateView> viewProvider;

  /**
   * Supplies the AnxinSignService API, not the ServiceProvider; the ServiceProvider comes from
   * sessionStoreProvider.
   */
  private final Provider<AnxinSignService> serviceProvider;

  /**
   * Named after the presenter's sessionStore parameter, it provides the ServiceProvider whose
   * schedulers the presenter's flows use.
   */
  private final Provider<ServiceProvider> sessionStoreProvider;

  /**
   * Named after the presenter's executor parameter, it provides the PreferenceStore.
   */
  private final Provider<PreferenceStore> executorProvider;

  private final Provider<SmsCodeVerifyTask> authenticateUseCaseProvider;

  private final Provider<AuthenticateTask> certificateUseCaseProvider;

  private final Provider<SmsCodeTask> sendCodeUseCaseProvider;

  private final Provider<AddDeviceAction> userInfoUseCaseProvider;

  private final Provider<IdCardInfoRequest> recognizeUseCaseProvider;

  private final Provider<FaceRecognition> verifyUseCaseProvider;

  private final Provider<BitmapProcessor> imageCompressorProvider;

  /**
   * Only stores the providers; none of them is called until get runs, so nothing is created when
   * the factory is built.
   */
  public AuthenticatePresenterFactory(Provider<AuthenticateContract.AuthenticateView> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<ServiceProvider> sessionStoreProvider,
      Provider<PreferenceStore> executorProvider,
      Provider<SmsCodeVerifyTask> authenticateUseCaseProvider,
      Provider<AuthenticateTask> certificateUseCaseProvider,
      Provider<SmsCodeTask> sendCodeUseCaseProvider,
      Provider<AddDeviceAction> userInfoUseCaseProvider,
      Provider<IdCardInfoRequest> recognizeUseCaseProvider,
      Provider<FaceRecognition> verifyUseCaseProvider,
      Provider<BitmapProcessor> imageCompressorProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.executorProvider = executorProvider;
    this.authenticateUseCaseProvider = authenticateUseCaseProvider;
    this.certificateUseCaseProvider = certificateUseCaseProvider;
    this.sendCodeUseCaseProvider = sendCodeUseCaseProvider;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    this.recognizeUseCaseProvider = recognizeUseCaseProvider;
    this.verifyUseCaseProvider = verifyUseCaseProvider;
    this.imageCompressorProvider = imageCompressorProvider;
  }

  /**
   * Calls every provider afresh on each call and keeps no presenter between calls. Whether two
   * presenters share a view or request object depends on what each provider returns.
   */
  @Override
  public AuthenticatePresenter get() {
    return new AuthenticatePresenter(viewProvider.get(), serviceProvider.get(), sessionStoreProvider.get(), executorProvider.get(), authenticateUseCaseProvider.get(), certificateUseCaseProvider.get(), sendCodeUseCaseProvider.get(), userInfoUseCaseProvider.get(), recognizeUseCaseProvider.get(), verifyUseCaseProvider.get(), imageCompressorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eleven providers in the same order.
   */
  public static AuthenticatePresenterFactory create(Provider<AuthenticateContract.AuthenticateView> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<ServiceProvider> sessionStoreProvider,
      Provider<PreferenceStore> executorProvider,
      Provider<SmsCodeVerifyTask> authenticateUseCaseProvider,
      Provider<AuthenticateTask> certificateUseCaseProvider,
      Provider<SmsCodeTask> sendCodeUseCaseProvider,
      Provider<AddDeviceAction> userInfoUseCaseProvider,
      Provider<IdCardInfoRequest> recognizeUseCaseProvider,
      Provider<FaceRecognition> verifyUseCaseProvider,
      Provider<BitmapProcessor> imageCompressorProvider) {
    return new AuthenticatePresenterFactory(viewProvider, serviceProvider, sessionStoreProvider, executorProvider, authenticateUseCaseProvider, certificateUseCaseProvider, sendCodeUseCaseProvider, userInfoUseCaseProvider, recognizeUseCaseProvider, verifyUseCaseProvider, imageCompressorProvider);
  }

  /**
   * Does the same work as get without a factory instance: it takes the providers as arguments and
   * calls each once to build a new presenter.
   */
  public static  AuthenticatePresenter proxyNewAuthenticatePresenter(Provider<AuthenticateContract.AuthenticateView> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<ServiceProvider> sessionStoreProvider,
      Provider<PreferenceStore> executorProvider,
      Provider<SmsCodeVerifyTask> authenticateUseCaseProvider,
      Provider<AuthenticateTask> certificateUseCaseProvider,
      Provider<SmsCodeTask> sendCodeUseCaseProvider,
      Provider<AddDeviceAction> userInfoUseCaseProvider,
      Provider<IdCardInfoRequest> recognizeUseCaseProvider,
      Provider<FaceRecognition> verifyUseCaseProvider,
      Provider<BitmapProcessor> imageCompressorProvider) {
    return new AuthenticatePresenter(viewProvider.get(), serviceProvider.get(), sessionStoreProvider.get(), executorProvider.get(), authenticateUseCaseProvider.get(), certificateUseCaseProvider.get(), sendCodeUseCaseProvider.get(), userInfoUseCaseProvider.get(), recognizeUseCaseProvider.get(), verifyUseCaseProvider.get(), imageCompressorProvider.get());
  }
}
