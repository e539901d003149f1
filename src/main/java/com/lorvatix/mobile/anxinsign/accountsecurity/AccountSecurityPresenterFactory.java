/*
 * Builds an AccountSecurityPresenter by resolving twenty javax.inject providers and handing their
 * values, in a fixed order, to the presenter's constructor. The constructor and the static create
 * method only store the providers, so no dependency is resolved until get or provide is called.
 * The instance provide method forwards the stored fields to the static provide. The static provide
 * calls get on every provider and constructs a new presenter on each call. The class implements
 * the raw Dagger Factory type, so get returns Object and callers cast the result to
 * AccountSecurityPresenter.
 */
package com.lorvatix.mobile.anxinsign.accountsecurity;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.AccountSecuritySetting;
import com.lorvatix.mobile.anxinsign.request.AnxindunSetting;
import com.lorvatix.mobile.anxinsign.request.ChangeEmailOperation;
import com.lorvatix.mobile.anxinsign.request.ChangePasswordOperation;
import com.lorvatix.mobile.anxinsign.request.ChangePhoneUseCase;
import com.lorvatix.mobile.anxinsign.request.ChangeProtectionOperation;
import com.lorvatix.mobile.anxinsign.request.DeleteUserDeviceUseCase;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.RandomTask;
import com.lorvatix.mobile.anxinsign.request.SetEmailTask;
import com.lorvatix.mobile.anxinsign.request.SetSettingTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.request.UserDevicesRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSecurityPresenterFactory implements Factory {
  /**
   * Supplies the screen the presenter drives; like every other field it is resolved once per
   * presenter built, inside the static provide.
   */
  private final Provider<AccountSecurityContract.View2> view;

  /**
   * Despite its name this holds the AnxinSignService provider, not a ServiceProvider; the
   * ServiceProvider provider is the providers field.
   */
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> preferenceStore;

  /**
   * Provider of the ServiceProvider that is passed fourth to the presenter, right after the
   * preference store.
   */
  private final Provider<ServiceProvider> providers;

  private final Provider<AccountSecuritySetting> accountSecuritySetting;

  private final Provider<ChangePasswordOperation> changePasswordOperation;

  private final Provider<RandomTask> randomTask;

  private final Provider<UserDevicesRequest> userDevicesRequest;

  private final Provider<ChangeProtectionOperation> changeProtectionOperation;

  private final Provider<DeleteUserDeviceUseCase> deleteUserDeviceUseCase;

  private final Provider<EmailCodeTask> emailCodeTask;

  private final Provider<EmailCodeVerify> emailCodeVerify;

  private final Provider<ChangeEmailOperation> changeEmailOperation;

  private final Provider<SmsCodeTask> smsCodeTask;

  private final Provider<SmsCodeVerifyTask> smsCodeVerifyTask;

  private final Provider<ChangePhoneUseCase> changePhoneUseCase;

  private final Provider<AnxindunSetting> anxindunSetting;

  private final Provider<SetSettingTask> setSettingTask;

  private final Provider<SetEmailTask> setEmailTask;

  /**
   * Last argument everywhere; the field order here matches the parameter order of the constructor
   * and of all three static and instance builders, and every call passes them positionally.
   */
  private final Provider<Encryptor> encryptor;

  /**
   * Only keeps references and calls get on none of the providers, so no dependency object is
   * created while the factory itself is built.
   */
  public AccountSecurityPresenterFactory(
          Provider<AccountSecurityContract.View2> view,
          Provider<AnxinSignService> serviceProvider,
          Provider<PreferenceStore> preferenceStore,
          Provider<ServiceProvider> providers,
          Provider<AccountSecuritySetting> accountSecuritySetting,
          Provider<ChangePasswordOperation> changePasswordOperation,
          Provider<RandomTask> randomTask,
          Provider<UserDevicesRequest> userDevicesRequest,
          Provider<ChangeProtectionOperation> changeProtectionOperation,
          Provider<DeleteUserDeviceUseCase> deleteUserDeviceUseCase,
          Provider<EmailCodeTask> emailCodeTask,
          Provider<EmailCodeVerify> emailCodeVerify,
          Provider<ChangeEmailOperation> changeEmailOperation,
          Provider<SmsCodeTask> smsCodeTask,
          Provider<SmsCodeVerifyTask> smsCodeVerifyTask,
          Provider<ChangePhoneUseCase> changePhoneUseCase,
          Provider<AnxindunSetting> anxindunSetting,
          Provider<SetSettingTask> setSettingTask,
          Provider<SetEmailTask> setEmailTask,
          Provider<Encryptor> encryptor) {
    this.view = view;
    this.serviceProvider = serviceProvider;
    this.preferenceStore = preferenceStore;
    this.providers = providers;
    this.accountSecuritySetting = accountSecuritySetting;
    this.changePasswordOperation = changePasswordOperation;
    this.randomTask = randomTask;
    this.userDevicesRequest = userDevicesRequest;
    this.changeProtectionOperation = changeProtectionOperation;
    this.deleteUserDeviceUseCase = deleteUserDeviceUseCase;
    this.emailCodeTask = emailCodeTask;
    this.emailCodeVerify = emailCodeVerify;
    this.changeEmailOperation = changeEmailOperation;
    this.smsCodeTask = smsCodeTask;
    this.smsCodeVerifyTask = smsCodeVerifyTask;
    this.changePhoneUseCase = changePhoneUseCase;
    this.anxindunSetting = anxindunSetting;
    this.setSettingTask = setSettingTask;
    this.setEmailTask = setEmailTask;
    this.encryptor = encryptor;
  }

  /**
   * Factory is used without a type argument, so the result is typed Object, though what it returns
   * is the AccountSecurityPresenter from provide().
   */
  @Override
  public Object get() {
    return provide();
  }

  /**
   * Delegates to the static overload with this factory's stored providers, so each call yields a
   * fresh presenter built from whatever the providers return at that moment.
   */
  public AccountSecurityPresenter provide() {
    return provide(
        view,
        serviceProvider,
        preferenceStore,
        providers,
        accountSecuritySetting,
        changePasswordOperation,
        randomTask,
        userDevicesRequest,
        changeProtectionOperation,
        deleteUserDeviceUseCase,
        emailCodeTask,
        emailCodeVerify,
        changeEmailOperation,
        smsCodeTask,
        smsCodeVerifyTask,
        changePhoneUseCase,
        anxindunSetting,
        setSettingTask,
        setEmailTask,
        encryptor);
  }

  /**
   * Static form that needs no factory instance: a caller holding the twenty providers can build a
   * presenter directly.
   */
  public static AccountSecurityPresenter provide(
      Provider<AccountSecurityContract.View2> view,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> preferenceStore,
      Provider<ServiceProvider> providers,
      Provider<AccountSecuritySetting> accountSecuritySetting,
      Provider<ChangePasswordOperation> changePasswordOperation,
      Provider<RandomTask> randomTask,
      Provider<UserDevicesRequest> userDevicesRequest,
      Provider<ChangeProtectionOperation> changeProtectionOperation,
      Provider<DeleteUserDeviceUseCase> deleteUserDeviceUseCase,
      Provider<EmailCodeTask> emailCodeTask,
      Provider<EmailCodeVerify> emailCodeVerify,
      Provider<ChangeEmailOperation> changeEmailOperation,
      Provider<SmsCodeTask> smsCodeTask,
      Provider<SmsCodeVerifyTask> smsCodeVerifyTask,
      Provider<ChangePhoneUseCase> changePhoneUseCase,
      Provider<AnxindunSetting> anxindunSetting,
      Provider<SetSettingTask> setSettingTask,
      Provider<SetEmailTask> setEmailTask,
      Provider<Encryptor> encryptor) {
    // Calls get on each provider in parameter order, left to right, and passes the results
    // straight through; a provider that throws stops construction before the presenter exists, and
    // a null from a provider is passed on unchecked.
    return new AccountSecurityPresenter(
        view.get(),
        serviceProvider.get(),
        preferenceStore.get(),
        providers.get(),
        accountSecuritySetting.get(),
        changePasswordOperation.get(),
        randomTask.get(),
        userDevicesRequest.get(),
        changeProtectionOperation.get(),
        deleteUserDeviceUseCase.get(),
        emailCodeTask.get(),
        emailCodeVerify.get(),
        changeEmailOperation.get(),
        smsCodeTask.get(),
        smsCodeVerifyTask.get(),
        changePhoneUseCase.get(),
        anxindunSetting.get(),
        setSettingTask.get(),
        setEmailTask.get(),
        encryptor.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the providers without resolving any of them,
   * and the returned factory builds presenters only when get or provide is called.
   */
  public static AccountSecurityPresenterFactory create(
      Provider<AccountSecurityContract.View2> view,
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> preferenceStore,
      Provider<ServiceProvider> providers,
      Provider<AccountSecuritySetting> accountSecuritySetting,
      Provider<ChangePasswordOperation> changePasswordOperation,
      Provider<RandomTask> randomTask,
      Provider<UserDevicesRequest> userDevicesRequest,
      Provider<ChangeProtectionOperation> changeProtectionOperation,
      Provider<DeleteUserDeviceUseCase> deleteUserDeviceUseCase,
      Provider<EmailCodeTask> emailCodeTask,
      Provider<EmailCodeVerify> emailCodeVerify,
      Provider<ChangeEmailOperation> changeEmailOperation,
      Provider<SmsCodeTask> smsCodeTask,
      Provider<SmsCodeVerifyTask> smsCodeVerifyTask,
      Provider<ChangePhoneUseCase> changePhoneUseCase,
      Provider<AnxindunSetting> anxindunSetting,
      Provider<SetSettingTask> setSettingTask,
      Provider<SetEmailTask> setEmailTask,
      Provider<Encryptor> encryptor) {
    return new AccountSecurityPresenterFactory(
        view,
        serviceProvider,
        preferenceStore,
        providers,
        accountSecuritySetting,
        changePasswordOperation,
        randomTask,
        userDevicesRequest,
        changeProtectionOperation,
        deleteUserDeviceUseCase,
        emailCodeTask,
        emailCodeVerify,
        changeEmailOperation,
        smsCodeTask,
        smsCodeVerifyTask,
        changePhoneUseCase,
        anxindunSetting,
        setSettingTask,
        setEmailTask,
        encryptor);
  }
}
