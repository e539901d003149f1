/*
 * Builds RegisterPresenterImpl instances for dependency injection from ten providers that the
 * constructor stores. The instance get() calls newPresenter(), which passes the stored providers
 * to the static get(). The static get() then asks each provider for one value and passes all ten
 * to the presenter constructor. Each call produces a new presenter. Whether the dependencies
 * inside it are new or shared is up to the providers.
 */
package com.lorvatix.mobile.anxinsign.register;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.EmailCodeTask;
import com.lorvatix.mobile.anxinsign.request.EmailCodeVerify;
import com.lorvatix.mobile.anxinsign.request.RegisterTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeTask;
import com.lorvatix.mobile.anxinsign.request.SmsCodeVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw dagger Factory type, so the interface-level get() can only promise an Object.
 */
public final class RegisterPresenterFactory implements Factory {
  private final Provider<RegisterContract.RegisterView> view;

  private final Provider<AnxinSignService> anxinSignService;

  private final Provider<ServiceProvider> schedulerProvider;

  private final Provider<PreferenceStore> repository;

  private final Provider<SmsCodeTask> queryUseCase;

  private final Provider<EmailCodeTask> addUseCase;

  private final Provider<SmsCodeVerifyTask> loginUseCase;

  private final Provider<EmailCodeVerify> loginUrlUseCase;

  private final Provider<RegisterTask> contactQueryUseCase;

  private final Provider<Encryptor> logger;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until a
   * presenter is requested.
   */
  public RegisterPresenterFactory(Provider<RegisterContract.RegisterView> view, Provider<AnxinSignService> anxinSignService, Provider<ServiceProvider> schedulerProvider, Provider<PreferenceStore> repository, Provider<SmsCodeTask> queryUseCase, Provider<EmailCodeTask> addUseCase, Provider<SmsCodeVerifyTask> loginUseCase, Provider<EmailCodeVerify> loginUrlUseCase, Provider<RegisterTask> contactQueryUseCase, Provider<Encryptor> logger) {
    this.view = view;
    this.anxinSignService = anxinSignService;
    this.schedulerProvider = schedulerProvider;
    this.repository = repository;
    this.queryUseCase = queryUseCase;
    this.addUseCase = addUseCase;
    this.loginUseCase = loginUseCase;
    this.loginUrlUseCase = loginUrlUseCase;
    this.contactQueryUseCase = contactQueryUseCase;
    this.logger = logger;
  }

  /**
   * Satisfies the untyped Factory contract; callers that need the concrete presenter type can use
   * newPresenter() instead.
   */
  @Override
  public Object get() {
    return newPresenter();
  }

  /**
   * Reuses the static get() with this factory's own providers, so both paths build the presenter
   * the same way.
   */
  public RegisterPresenterImpl newPresenter() {
    return get(view, anxinSignService, schedulerProvider, repository, queryUseCase, addUseCase, loginUseCase, loginUrlUseCase, contactQueryUseCase, logger);
  }

  /**
   * Usable without a factory instance; each call invokes every provider exactly once.
   */
  public static RegisterPresenterImpl get(Provider<RegisterContract.RegisterView> view, Provider<AnxinSignService> anxinSignService, Provider<ServiceProvider> schedulerProvider, Provider<PreferenceStore> repository, Provider<SmsCodeTask> queryUseCase, Provider<EmailCodeTask> addUseCase, Provider<SmsCodeVerifyTask> loginUseCase, Provider<EmailCodeVerify> loginUrlUseCase, Provider<RegisterTask> contactQueryUseCase, Provider<Encryptor> logger) {
    // Provider values are read in parameter order and passed positionally, so this order has to
    // match the RegisterPresenterImpl constructor's parameter list.
    return new RegisterPresenterImpl(view.get(), anxinSignService.get(), schedulerProvider.get(), repository.get(), queryUseCase.get(), addUseCase.get(), loginUseCase.get(), loginUrlUseCase.get(), contactQueryUseCase.get(), logger.get());
  }

  /**
   * Static entry point equivalent to calling the constructor directly with the same ten providers.
   */
  public static RegisterPresenterFactory create(Provider<RegisterContract.RegisterView> view, Provider<AnxinSignService> anxinSignService, Provider<ServiceProvider> schedulerProvider, Provider<PreferenceStore> repository, Provider<SmsCodeTask> queryUseCase, Provider<EmailCodeTask> addUseCase, Provider<SmsCodeVerifyTask> loginUseCase, Provider<EmailCodeVerify> loginUrlUseCase, Provider<RegisterTask> contactQueryUseCase, Provider<Encryptor> logger) {
    return new RegisterPresenterFactory(view, anxinSignService, schedulerProvider, repository, queryUseCase, addUseCase, loginUseCase, loginUrlUseCase, contactQueryUseCase, logger);
  }
}
