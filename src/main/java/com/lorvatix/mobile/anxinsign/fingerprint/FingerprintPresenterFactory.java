/*
 * Builds FingerprintPresenter instances for Dagger's Factory interface from twelve providers, one
 * per constructor argument. Each get call asks every provider for a value and constructs a new
 * presenter, so the factory holds no presenter and caches nothing. The static create and
 * newInstance methods let callers build the factory or a presenter without keeping an instance.
 * The providers also supply the KeyStore, Signature, KeyPairGenerator and CryptoObject that the
 * presenter uses for its fingerprint key, so whatever they return is what the presenter signs
 * with.
 */
package com.lorvatix.mobile.anxinsign.fingerprint;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import android.app.KeyguardManager;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.FingerprintAction;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;

import javax.inject.Provider;

public final class FingerprintPresenterFactory implements Factory<FingerprintPresenter> {
  private final Provider<FingerprintContract.View2> viewProvider;

  private final Provider<AnxinSignService> serviceProvider;

  /**
   * Supplies the ServiceProvider, passed third to match the constructor's handler parameter.
   */
  private final Provider<ServiceProvider> utilProvider;

  /**
   * Supplies the PreferenceStore, passed fourth as the constructor's signer parameter.
   */
  private final Provider<PreferenceStore> signerProvider;

  private final Provider<FingerprintManagerCompat> fingerprintManagerProvider;

  private final Provider<FingerprintManagerCompat.CryptoObject> cryptoObjectProvider;

  private final Provider<KeyStore> keyStoreProvider;

  private final Provider<Signature> signatureProvider;

  private final Provider<KeyPairGenerator> keyPairGeneratorProvider;

  private final Provider<KeyguardManager> keyguardProvider;

  private final Provider<FingerprintSettingUseCase> signUseCaseProvider;

  private final Provider<FingerprintAction> settingUseCaseProvider;

  /**
   * Only stores the providers; none is asked for a value until get or newPresenter.
   */
  public FingerprintPresenterFactory(Provider<FingerprintContract.View2> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<ServiceProvider> utilProvider, Provider<PreferenceStore> signerProvider, Provider<FingerprintManagerCompat> fingerprintManagerProvider, Provider<FingerprintManagerCompat.CryptoObject> cryptoObjectProvider, Provider<KeyStore> keyStoreProvider, Provider<Signature> signatureProvider, Provider<KeyPairGenerator> keyPairGeneratorProvider, Provider<KeyguardManager> keyguardProvider, Provider<FingerprintSettingUseCase> signUseCaseProvider, Provider<FingerprintAction> settingUseCaseProvider) {
    this.viewProvider = viewProvider;
    this.serviceProvider = serviceProvider;
    this.utilProvider = utilProvider;
    this.signerProvider = signerProvider;
    this.fingerprintManagerProvider = fingerprintManagerProvider;
    this.cryptoObjectProvider = cryptoObjectProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.signatureProvider = signatureProvider;
    this.keyPairGeneratorProvider = keyPairGeneratorProvider;
    this.keyguardProvider = keyguardProvider;
    this.signUseCaseProvider = signUseCaseProvider;
    this.settingUseCaseProvider = settingUseCaseProvider;
  }

  @Override
  public FingerprintPresenter get() {
    // Each call returns a new presenter built from current provider values.
    return newPresenter();
  }

  public static FingerprintPresenterFactory create(Provider<FingerprintContract.View2> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<ServiceProvider> utilProvider, Provider<PreferenceStore> signerProvider, Provider<FingerprintManagerCompat> fingerprintManagerProvider, Provider<FingerprintManagerCompat.CryptoObject> cryptoObjectProvider, Provider<KeyStore> keyStoreProvider, Provider<Signature> signatureProvider, Provider<KeyPairGenerator> keyPairGeneratorProvider, Provider<KeyguardManager> keyguardProvider, Provider<FingerprintSettingUseCase> signUseCaseProvider, Provider<FingerprintAction> settingUseCaseProvider) {
    // Static shortcut for the constructor, taking the providers in the same order.
    return new FingerprintPresenterFactory(viewProvider, serviceProvider, utilProvider, signerProvider, fingerprintManagerProvider, cryptoObjectProvider, keyStoreProvider, signatureProvider, keyPairGeneratorProvider, keyguardProvider, signUseCaseProvider, settingUseCaseProvider);
  }

  /** Proxies {@link FingerprintPresenter#FingerprintPresenter} */
  public FingerprintPresenter newPresenter() {
    // Passes the stored providers on in constructor order.
    return newInstance(viewProvider, serviceProvider, utilProvider, signerProvider, fingerprintManagerProvider, cryptoObjectProvider, keyStoreProvider, signatureProvider, keyPairGeneratorProvider, keyguardProvider, signUseCaseProvider, settingUseCaseProvider);
  }

  public static FingerprintPresenter newInstance(Provider<FingerprintContract.View2> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<ServiceProvider> utilProvider, Provider<PreferenceStore> signerProvider, Provider<FingerprintManagerCompat> fingerprintManagerProvider, Provider<FingerprintManagerCompat.CryptoObject> cryptoObjectProvider, Provider<KeyStore> keyStoreProvider, Provider<Signature> signatureProvider, Provider<KeyPairGenerator> keyPairGeneratorProvider, Provider<KeyguardManager> keyguardProvider, Provider<FingerprintSettingUseCase> signUseCaseProvider, Provider<FingerprintAction> settingUseCaseProvider) {
    // Here the ServiceProvider comes before the PreferenceStore, the reverse of
    // ExperienceContractPresenterFactory, matching FingerprintPresenter's constructor, so this
    // list must change with that constructor. All twelve get calls run before construction, so a
    // provider that throws stops the presenter from being built.
    return new FingerprintPresenter(viewProvider.get(), serviceProvider.get(), utilProvider.get(), signerProvider.get(), fingerprintManagerProvider.get(), cryptoObjectProvider.get(), keyStoreProvider.get(), signatureProvider.get(), keyPairGeneratorProvider.get(), keyguardProvider.get(), signUseCaseProvider.get(), settingUseCaseProvider.get());
  }
}
