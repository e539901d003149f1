/*
 * Adapts the eleven-argument ForgetPasswordPresenter constructor to dagger's Factory interface.
 * get() delegates to createPresenter(), which hands the stored providers to the static
 * newInstance(). That method asks each provider for its value in argument order and passes the
 * results positionally to the constructor.
 */
package com.lorvatix.mobile.anxinsign.forgetpassword;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.ResetPasswordTask;
import com.lorvatix.mobile.anxinsign.request.ResetSignPasswordTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import javax.inject.Provider;

/**
 * Each call to get() builds a new presenter and takes every dependency from its provider at that
 * moment. Nothing is cached.
 */
public final class ForgetPasswordPresenter_Factory
    implements dagger.internal.Factory<ForgetPasswordPresenter> {
  private final Provider<ForgetPasswordContract.View> viewProvider;

  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> accountInfoProvider;

  /**
   * Despite its name, this supplies the ServiceProvider that becomes the presenter's fourth
   * constructor argument.
   */
  private final Provider<ServiceProvider> errorHandlerProvider;

  private final Provider<ResetPasswordTask> resetPasswordUseCaseProvider;

  private final Provider<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider;

  private final Provider<SmsCodeTask> sendPhoneCodeUseCaseProvider;

  private final Provider<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider;

  private final Provider<EmailCodeTask> sendEmailCodeUseCaseProvider;

  private final Provider<EmailCodeVerify> verifyEmailCodeUseCaseProvider;

  /**
   * Supplies the Encryptor, not a scheduler; the presenter keeps it in its own field of the same
   * name to encrypt password input.
   */
  private final Provider<Encryptor> schedulerProvider;

  /**
   * Providers are kept as given and none is checked for null, so a null provider only shows up as
   * a NullPointerException when a presenter is first built.
   */
  public ForgetPasswordPresenter_Factory(
      Provider<ForgetPasswordContract.View> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountInfoProvider,
      Provider<ServiceProvider> errorHandlerProvider,
      Provider<ResetPasswordTask> resetPasswordUseCaseProvider,
      Provider<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider,
      Provider<SmsCodeTask> sendPhoneCodeUseCaseProvider,
      Provider<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider,
      Provider<EmailCodeTask> sendEmailCodeUseCaseProvider,
      Provider<EmailCodeVerify> verifyEmailCodeUseCaseProvider,
      Provider<Encryptor> schedulerProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.accountInfoProvider = accountInfoProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
    this.resetPasswordByCodeUseCaseProvider = resetPasswordByCodeUseCaseProvider;
    this.sendPhoneCodeUseCaseProvider = sendPhoneCodeUseCaseProvider;
    this.verifyPhoneCodeUseCaseProvider = verifyPhoneCodeUseCaseProvider;
    this.sendEmailCodeUseCaseProvider = sendEmailCodeUseCaseProvider;
    this.verifyEmailCodeUseCaseProvider = verifyEmailCodeUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ForgetPasswordPresenter get() {
    return createPresenter();
  }

  /**
   * Passes the stored providers rather than resolved values, so every resolution happens inside
   * newInstance.
   */
  public ForgetPasswordPresenter createPresenter() {
    return newInstance(
        viewProvider,
        serviceProvider,
        accountInfoProvider,
        errorHandlerProvider,
        resetPasswordUseCaseProvider,
        resetPasswordByCodeUseCaseProvider,
        sendPhoneCodeUseCaseProvider,
        verifyPhoneCodeUseCaseProvider,
        sendEmailCodeUseCaseProvider,
        verifyEmailCodeUseCaseProvider,
        schedulerProvider);
  }

  /**
   * Static, so callers that already hold providers can build a presenter without a factory
   * instance. Every argument has a distinct type, so a reordering here fails to compile rather
   * than mixing up dependencies.
   */
  public static ForgetPasswordPresenter newInstance(
        Provider<ForgetPasswordContract.View> viewProvider,
        Provider<AnxinSignService> serviceProvider,
        Provider<PreferenceStore> accountInfoProvider,
        Provider<ServiceProvider> errorHandlerProvider,
        Provider<ResetPasswordTask> resetPasswordUseCaseProvider,
        Provider<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider,
        Provider<SmsCodeTask> sendPhoneCodeUseCaseProvider,
        Provider<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider,
        Provider<EmailCodeTask> sendEmailCodeUseCaseProvider,
        Provider<EmailCodeVerify> verifyEmailCodeUseCaseProvider,
        Provider<Encryptor> schedulerProvider) {
    // Providers are resolved left to right; if one throws, the earlier ones have already been
    // asked for their values and no presenter is built.
    return new ForgetPasswordPresenter(
        viewProvider.get(),
        serviceProvider.get(),
        accountInfoProvider.get(),
        errorHandlerProvider.get(),
        resetPasswordUseCaseProvider.get(),
        resetPasswordByCodeUseCaseProvider.get(),
        sendPhoneCodeUseCaseProvider.get(),
        verifyPhoneCodeUseCaseProvider.get(),
        sendEmailCodeUseCaseProvider.get(),
        verifyEmailCodeUseCaseProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() or createPresenter() is called.
   */
  public static ForgetPasswordPresenter_Factory create(
      Provider<ForgetPasswordContract.View> viewProvider,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> accountInfoProvider,
      Provider<ServiceProvider> errorHandlerProvider,
      Provider<ResetPasswordTask> resetPasswordUseCaseProvider,
      Provider<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider,
      Provider<SmsCodeTask> sendPhoneCodeUseCaseProvider,
      Provider<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider,
      Provider<EmailCodeTask> sendEmailCodeUseCaseProvider,
      Provider<EmailCodeVerify> verifyEmailCodeUseCaseProvider,
      Provider<Encryptor> schedulerProvider) {
    return new ForgetPasswordPresenter_Factory(
        viewProvider,
        serviceProvider,
        accountInfoProvider,
        errorHandlerProvider,
        resetPasswordUseCaseProvider,
        resetPasswordByCodeUseCaseProvider,
        sendPhoneCodeUseCaseProvider,
        verifyPhoneCodeUseCaseProvider,
        sendEmailCodeUseCaseProvider,
        verifyEmailCodeUseCaseProvider,
        schedulerProvider);
  }
}
