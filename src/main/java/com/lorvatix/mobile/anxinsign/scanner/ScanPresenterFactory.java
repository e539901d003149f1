/*
 * Builds ScanPresenterImpl instances for dependency injection from nine providers that the
 * constructor stores. The instance get() calls newPresenter(), which passes the stored providers
 * to the static get(). The static get() asks each provider for one value and calls the
 * package-private ScanPresenterImpl constructor, which works because both classes share a package.
 * Each call produces a new presenter. Whether the dependencies inside it are shared is up to the
 * providers.
 */
package com.lorvatix.mobile.anxinsign.scanner;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.ContactsTask;
import com.lorvatix.mobile.anxinsign.request.GetContractUseCase;
import com.lorvatix.mobile.anxinsign.request.ImageDownloader;
import com.lorvatix.mobile.anxinsign.request.LoginWebTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw dagger Factory type, so the interface-level get() returns Object.
 */
public final class ScanPresenterFactory implements Factory {
  private final Provider<ScanContract.ScanView> view;

  private final Provider<AnxinSignService> anxinSignService;

  private final Provider<PreferenceStore> repository;

  private final Provider<ServiceProvider> schedulerProvider;

  private final Provider<Gson> gson;

  private final Provider<ContactsTask> contactQueryUseCase;

  private final Provider<GetContractUseCase> addContactUseCase;

  private final Provider<LoginWebTask> loginUseCase;

  private final Provider<ImageDownloader> loginUrlUseCase;

  /**
   * Stores the providers without calling them, so resolution is deferred until a presenter is
   * requested.
   */
  public ScanPresenterFactory(Provider<ScanContract.ScanView> view, Provider<AnxinSignService> anxinSignService, Provider<PreferenceStore> repository, Provider<ServiceProvider> schedulerProvider, Provider<Gson> gson, Provider<ContactsTask> contactQueryUseCase, Provider<GetContractUseCase> addContactUseCase, Provider<LoginWebTask> loginUseCase, Provider<ImageDownloader> loginUrlUseCase) {
    this.view = view;
    this.anxinSignService = anxinSignService;
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;
    this.gson = gson;
    this.contactQueryUseCase = contactQueryUseCase;
    this.addContactUseCase = addContactUseCase;
    this.loginUseCase = loginUseCase;
    this.loginUrlUseCase = loginUrlUseCase;
  }

  /**
   * Meets the untyped Factory contract; newPresenter() gives the same result with its concrete
   * type.
   */
  @Override
  public Object get() {
    return newPresenter();
  }

  /**
   * Reuses the static get() with this factory's own providers.
   */
  public ScanPresenterImpl newPresenter() {
    return get(view, anxinSignService, repository, schedulerProvider, gson, contactQueryUseCase, addContactUseCase, loginUseCase, loginUrlUseCase);
  }

  /**
   * Each provider is invoked once, and its value is passed positionally. The argument order here,
   * including repository before schedulerProvider, must match the ScanPresenterImpl constructor.
   */
  public static ScanPresenterImpl get(Provider<ScanContract.ScanView> view, Provider<AnxinSignService> anxinSignService, Provider<PreferenceStore> repository, Provider<ServiceProvider> schedulerProvider, Provider<Gson> gson, Provider<ContactsTask> contactQueryUseCase, Provider<GetContractUseCase> addContactUseCase, Provider<LoginWebTask> loginUseCase, Provider<ImageDownloader> loginUrlUseCase) {
    return new ScanPresenterImpl(view.get(), anxinSignService.get(), repository.get(), schedulerProvider.get(), gson.get(), contactQueryUseCase.get(), addContactUseCase.get(), loginUseCase.get(), loginUrlUseCase.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with these nine providers.
   */
  public static ScanPresenterFactory create(Provider<ScanContract.ScanView> view, Provider<AnxinSignService> anxinSignService, Provider<PreferenceStore> repository, Provider<ServiceProvider> schedulerProvider, Provider<Gson> gson, Provider<ContactsTask> contactQueryUseCase, Provider<GetContractUseCase> addContactUseCase, Provider<LoginWebTask> loginUseCase, Provider<ImageDownloader> loginUrlUseCase) {
    return new ScanPresenterFactory(view, anxinSignService, repository, schedulerProvider, gson, contactQueryUseCase, addContactUseCase, loginUseCase, loginUrlUseCase);
  }
}
