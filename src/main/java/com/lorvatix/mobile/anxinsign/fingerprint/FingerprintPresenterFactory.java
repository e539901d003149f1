package com.lorvatix.mobile.anxinsign.fingerprint;

import android.app.KeyguardManager;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.request.FingerprintSettingUseCase;
import com.lorvatix.mobile.anxinsign.request.FingerprintAction;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.a.c;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;

import javax.a.a_2;

/**
 * Builds a new FingerprintPresenter from twelve providers each time one is requested.
 */
public final class FingerprintPresenterFactory implements c {
  private final a_2<FingerprintContract.View2> viewProvider;

  private final a_2<AnxinSignService> serviceProvider;

  private final a_2<ServiceProvider> utilProvider;

  private final a_2<PreferenceStore> signerProvider;

  /**
   * The fingerprint manager types are written with full names because the simple name a_2 here
   * refers to the provider type.
   */
  private final a_2<android.support.v4.a.a.a_2> fingerprintManagerProvider;

  private final a_2<android.support.v4.a.a.a_2.c> cryptoObjectProvider;

  private final a_2<KeyStore> keyStoreProvider;

  private final a_2<Signature> signatureProvider;

  private final a_2<KeyPairGenerator> keyPairGeneratorProvider;

  private final a_2<KeyguardManager> keyguardProvider;

  private final a_2<FingerprintSettingUseCase> signUseCaseProvider;

  private final a_2<FingerprintAction> settingUseCaseProvider;

  /**
   * Only stores the providers; nothing is resolved until a presenter is requested.
   */
  public FingerprintPresenterFactory(a_2<FingerprintContract.View2> viewProvider, a_2<AnxinSignService> serviceProvider, a_2<ServiceProvider> utilProvider, a_2<PreferenceStore> signerProvider, a_2<android.support.v4.a.a.a_2> fingerprintManagerProvider, a_2<android.support.v4.a.a.a_2.c> cryptoObjectProvider, a_2<KeyStore> keyStoreProvider, a_2<Signature> signatureProvider, a_2<KeyPairGenerator> keyPairGeneratorProvider, a_2<KeyguardManager> keyguardProvider, a_2<FingerprintSettingUseCase> signUseCaseProvider, a_2<FingerprintAction> settingUseCaseProvider) {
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
  public Object b() {
    return newPresenter();
  }

  public static FingerprintPresenterFactory create(a_2<FingerprintContract.View2> viewProvider, a_2<AnxinSignService> serviceProvider, a_2<ServiceProvider> utilProvider, a_2<PreferenceStore> signerProvider, a_2<android.support.v4.a.a.a_2> fingerprintManagerProvider, a_2<android.support.v4.a.a.a_2.c> cryptoObjectProvider, a_2<KeyStore> keyStoreProvider, a_2<Signature> signatureProvider, a_2<KeyPairGenerator> keyPairGeneratorProvider, a_2<KeyguardManager> keyguardProvider, a_2<FingerprintSettingUseCase> signUseCaseProvider, a_2<FingerprintAction> settingUseCaseProvider) {
    return new FingerprintPresenterFactory(viewProvider, serviceProvider, utilProvider, signerProvider, fingerprintManagerProvider, cryptoObjectProvider, keyStoreProvider, signatureProvider, keyPairGeneratorProvider, keyguardProvider, signUseCaseProvider, settingUseCaseProvider);
  }

  /** Proxies {@link FingerprintPresenter#FingerprintPresenter} */
  public FingerprintPresenter newPresenter() {
    // Every call reads fresh values from all providers, so presenters share only what the
    // providers themselves share.
    return newInstance(viewProvider, serviceProvider, utilProvider, signerProvider, fingerprintManagerProvider, cryptoObjectProvider, keyStoreProvider, signatureProvider, keyPairGeneratorProvider, keyguardProvider, signUseCaseProvider, settingUseCaseProvider);
  }

  public static FingerprintPresenter newInstance(a_2<FingerprintContract.View2> viewProvider, a_2<AnxinSignService> serviceProvider, a_2<ServiceProvider> utilProvider, a_2<PreferenceStore> signerProvider, a_2<android.support.v4.a.a.a_2> fingerprintManagerProvider, a_2<android.support.v4.a.a.a_2.c> cryptoObjectProvider, a_2<KeyStore> keyStoreProvider, a_2<Signature> signatureProvider, a_2<KeyPairGenerator> keyPairGeneratorProvider, a_2<KeyguardManager> keyguardProvider, a_2<FingerprintSettingUseCase> signUseCaseProvider, a_2<FingerprintAction> settingUseCaseProvider) {
    // This presenter's constructor takes the ServiceProvider before the PreferenceStore, the
    // reverse of ExperienceContractPresenter, so the arguments must keep this order.
    return new FingerprintPresenter(viewProvider.b(), serviceProvider.b(), utilProvider.b(), signerProvider.b(), fingerprintManagerProvider.b(), cryptoObjectProvider.b(), keyStoreProvider.b(), signatureProvider.b(), keyPairGeneratorProvider.b(), keyguardProvider.b(), signUseCaseProvider.b(), settingUseCaseProvider.b());
  }
}
