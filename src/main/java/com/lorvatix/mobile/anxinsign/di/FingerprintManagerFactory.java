/*
 * Supplies FingerprintManagerCompat to dagger, built by SecurityProviderModule from the
 * Application provider, and refuses a null result. get checks the result inline and throws
 * NullPointerException. provideFingerprintManagerInstance applies the same check with the same
 * message through Preconditions.checkNotNull, and proxyProvideFingerprintManager fetches the
 * Application and delegates to it.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.app.Application;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FingerprintManagerFactory implements Factory {
  private final SecurityProviderModule module;

  private final Provider<Application> applicationProvider;

  public FingerprintManagerFactory(SecurityProviderModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FingerprintManagerCompat get() {
    FingerprintManagerCompat provided = module.provideFingerprintManager(applicationProvider.get());
    // A null from the module stops here with an exception instead of reaching the class being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static FingerprintManagerFactory create(SecurityProviderModule module,
      Provider<Application> applicationProvider) {
    return new FingerprintManagerFactory(module, applicationProvider);
  }

  public static  FingerprintManagerCompat proxyProvideFingerprintManager(SecurityProviderModule instance,
      Provider<Application> applicationProvider) {
    return provideFingerprintManagerInstance(instance, applicationProvider.get());
  }

  public static FingerprintManagerCompat provideFingerprintManagerInstance(SecurityProviderModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideFingerprintManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
