/*
 * Supplies a fingerprint CryptoObject to dagger by asking SecurityProviderModule to wrap the
 * Signature from the provider. get, proxyProvideCryptoObject and provideCryptoObjectInstance all
 * end in module.provideCryptoObject. None of them checks for null, so a null Signature yields a
 * null CryptoObject.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import java.security.Signature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CryptoObjectFactory implements Factory {
  private final SecurityProviderModule module;

  private final Provider<Signature> signatureProvider;

  public CryptoObjectFactory(SecurityProviderModule module,
      Provider<Signature> signatureProvider) {
    this.module = module;
    this.signatureProvider = signatureProvider;
  }

  @Override
  public FingerprintManagerCompat.CryptoObject get() {
    return provideCryptoObjectInstance(module, signatureProvider.get());
  }

  public static CryptoObjectFactory create(SecurityProviderModule module,
      Provider<Signature> signatureProvider) {
    return new CryptoObjectFactory(module, signatureProvider);
  }

  /**
   * Takes the module as an argument and fetches the Signature itself, so it works without a
   * factory instance.
   */
  public static  FingerprintManagerCompat.CryptoObject proxyProvideCryptoObject(SecurityProviderModule instance,
      Provider<Signature> signatureProvider) {
    return instance.provideCryptoObject(signatureProvider.get());
  }

  public static FingerprintManagerCompat.CryptoObject provideCryptoObjectInstance(SecurityProviderModule instance,
      Signature signature) {
    return instance.provideCryptoObject(signature);
  }
}
