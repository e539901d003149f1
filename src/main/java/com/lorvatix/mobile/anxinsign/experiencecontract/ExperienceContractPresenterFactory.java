package com.lorvatix.mobile.anxinsign.experiencecontract;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.a.c;

import javax.a.a_2;

/**
 * Builds a new ExperienceContractPresenter each time one is requested.
 */
public final class ExperienceContractPresenterFactory implements c {
  private final a_2<ExperienceContractContract.ExperienceContractView> viewProvider;

  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<PreferenceStore> signerProvider;

  private final a_2<ServiceProvider> utilProvider;

  private final a_2<FilePaths> certProvider;

  public ExperienceContractPresenterFactory(a_2<ExperienceContractContract.ExperienceContractView> viewProvider, a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> signerProvider, a_2<ServiceProvider> utilProvider, a_2<FilePaths> certProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.signerProvider = signerProvider;
    this.utilProvider = utilProvider;
    this.certProvider = certProvider;
  }

  /**
   * Each request gives a new presenter; nothing is cached in this factory.
   */
  @Override
  public Object b() {
    return newPresenter();
  }

  public static ExperienceContractPresenterFactory create(a_2<ExperienceContractContract.ExperienceContractView> viewProvider, a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> signerProvider, a_2<ServiceProvider> utilProvider, a_2<FilePaths> certProvider) {
    return new ExperienceContractPresenterFactory(viewProvider, serviceProvider, signerProvider, utilProvider, certProvider);
  }

  /** Proxies {@link ExperienceContractPresenter#ExperienceContractPresenter} */
  public ExperienceContractPresenter newPresenter() {
    // Providers are read on every call, so each presenter gets whatever they supply at that
    // moment.
    return newInstance(viewProvider, serviceProvider, signerProvider, utilProvider, certProvider);
  }

  public static ExperienceContractPresenter newInstance(a_2<ExperienceContractContract.ExperienceContractView> viewProvider, a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> signerProvider, a_2<ServiceProvider> utilProvider, a_2<FilePaths> certProvider) {
    // Argument order must match the presenter constructor: view, service, PreferenceStore,
    // ServiceProvider, FilePaths.
    return new ExperienceContractPresenter(viewProvider.b(), serviceProvider.b(), signerProvider.b(), utilProvider.b(), certProvider.b());
  }
}
