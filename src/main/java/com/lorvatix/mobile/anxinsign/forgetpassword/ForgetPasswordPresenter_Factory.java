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

import javax.a.a_2;

/**
 * Each call to b() builds a new presenter and takes every dependency from its provider at that
 * moment. Nothing is cached.
 */
public final class ForgetPasswordPresenter_Factory
    implements dagger.a.c {
  private final a_2<ForgetPasswordContract.View> viewProvider;

  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<PreferenceStore> accountInfoProvider;

  private final a_2<ServiceProvider> errorHandlerProvider;

  private final a_2<ResetPasswordTask> resetPasswordUseCaseProvider;

  private final a_2<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider;

  private final a_2<SmsCodeTask> sendPhoneCodeUseCaseProvider;

  private final a_2<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider;

  private final a_2<EmailCodeTask> sendEmailCodeUseCaseProvider;

  private final a_2<EmailCodeVerify> verifyEmailCodeUseCaseProvider;

  private final a_2<Encryptor> schedulerProvider;

  /**
   * The providers are kept in the same order as the presenter constructor's parameters. The last
   * one supplies the Encryptor.
   */
  public ForgetPasswordPresenter_Factory(
      a_2<ForgetPasswordContract.View> viewProvider,
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountInfoProvider,
      a_2<ServiceProvider> errorHandlerProvider,
      a_2<ResetPasswordTask> resetPasswordUseCaseProvider,
      a_2<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider,
      a_2<SmsCodeTask> sendPhoneCodeUseCaseProvider,
      a_2<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider,
      a_2<EmailCodeTask> sendEmailCodeUseCaseProvider,
      a_2<EmailCodeVerify> verifyEmailCodeUseCaseProvider,
      a_2<Encryptor> schedulerProvider) {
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
  public Object b() {
    return createPresenter();
  }

  /**
   * Builds the presenter from the providers held by this factory, in the same order newInstance
   * expects.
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

  public static ForgetPasswordPresenter newInstance(
        a_2<ForgetPasswordContract.View> viewProvider,
        a_2<AnxinSignService> serviceProvider,
        a_2<PreferenceStore> accountInfoProvider,
        a_2<ServiceProvider> errorHandlerProvider,
        a_2<ResetPasswordTask> resetPasswordUseCaseProvider,
        a_2<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider,
        a_2<SmsCodeTask> sendPhoneCodeUseCaseProvider,
        a_2<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider,
        a_2<EmailCodeTask> sendEmailCodeUseCaseProvider,
        a_2<EmailCodeVerify> verifyEmailCodeUseCaseProvider,
        a_2<Encryptor> schedulerProvider) {
    // Each provider is asked once per presenter. The arguments are positional, but all eleven
    // types differ, so a wrong order fails to compile.
    return new ForgetPasswordPresenter(
        viewProvider.b(),
        serviceProvider.b(),
        accountInfoProvider.b(),
        errorHandlerProvider.b(),
        resetPasswordUseCaseProvider.b(),
        resetPasswordByCodeUseCaseProvider.b(),
        sendPhoneCodeUseCaseProvider.b(),
        verifyPhoneCodeUseCaseProvider.b(),
        sendEmailCodeUseCaseProvider.b(),
        verifyEmailCodeUseCaseProvider.b(),
        schedulerProvider.b());
  }

  /**
   * Only stores the providers. Nothing is resolved until b() or createPresenter() is called.
   */
  public static ForgetPasswordPresenter_Factory create(
      a_2<ForgetPasswordContract.View> viewProvider,
      a_2<AnxinSignService> serviceProvider,
      a_2<PreferenceStore> accountInfoProvider,
      a_2<ServiceProvider> errorHandlerProvider,
      a_2<ResetPasswordTask> resetPasswordUseCaseProvider,
      a_2<ResetSignPasswordTask> resetPasswordByCodeUseCaseProvider,
      a_2<SmsCodeTask> sendPhoneCodeUseCaseProvider,
      a_2<SmsCodeVerifyTask> verifyPhoneCodeUseCaseProvider,
      a_2<EmailCodeTask> sendEmailCodeUseCaseProvider,
      a_2<EmailCodeVerify> verifyEmailCodeUseCaseProvider,
      a_2<Encryptor> schedulerProvider) {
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
