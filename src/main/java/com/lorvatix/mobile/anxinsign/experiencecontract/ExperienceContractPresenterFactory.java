/*
 * Builds ExperienceContractPresenter instances for Dagger's Factory interface from five providers.
 * Each get call asks every provider for a value and constructs a new presenter. Nothing is cached
 * here, so each call yields a separate instance.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperienceContractPresenterFactory implements Factory<ExperienceContractPresenter> {
  private final Provider<ExperienceContractContract.ExperienceContractView> viewProvider;

  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> signerProvider;

  private final Provider<ServiceProvider> utilProvider;

  private final Provider<FilePaths> certProvider;

  /**
   * Only stores the providers; none is asked for a value until get or newPresenter.
   */
  public ExperienceContractPresenterFactory(Provider<ExperienceContractContract.ExperienceContractView> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> signerProvider, Provider<ServiceProvider> utilProvider, Provider<FilePaths> certProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.signerProvider = signerProvider;
    this.utilProvider = utilProvider;
    this.certProvider = certProvider;
  }

  @Override
  public ExperienceContractPresenter get() {
    return newPresenter();
  }

  /**
   * Static shortcut for the constructor, taking the providers in the same order.
   */
  public static ExperienceContractPresenterFactory create(Provider<ExperienceContractContract.ExperienceContractView> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> signerProvider, Provider<ServiceProvider> utilProvider, Provider<FilePaths> certProvider) {
    return new ExperienceContractPresenterFactory(viewProvider, serviceProvider, signerProvider, utilProvider, certProvider);
  }

  /** Proxies {@link ExperienceContractPresenter#ExperienceContractPresenter} */
  public ExperienceContractPresenter newPresenter() {
    // Delegates to newInstance with the stored providers.
    return newInstance(viewProvider, serviceProvider, signerProvider, utilProvider, certProvider);
  }

  public static ExperienceContractPresenter newInstance(Provider<ExperienceContractContract.ExperienceContractView> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> signerProvider, Provider<ServiceProvider> utilProvider, Provider<FilePaths> certProvider) {
    // Arguments go to the constructor in the order view, service, signer, handler, cert; here the
    // PreferenceStore comes before the ServiceProvider, so this order must follow the constructor
    // if its parameters move.
    return new ExperienceContractPresenter(viewProvider.get(), serviceProvider.get(), signerProvider.get(), utilProvider.get(), certProvider.get());
  }
}
