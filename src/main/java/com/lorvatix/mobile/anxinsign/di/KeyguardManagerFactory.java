/*
 * Supplies KeyguardManager to dagger by passing the provided Application to
 * SecurityProviderModule.provideKeyguardManager. Unlike the fingerprint factory it has no null
 * check, so on API levels below 23 the value handed out is null. get goes through
 * provideKeyguardManagerInstance, while proxyProvideKeyguardManager fetches the Application and
 * calls the module directly.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.app.Application;
import android.app.KeyguardManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KeyguardManagerFactory implements Factory {
  private final SecurityProviderModule module;

  private final Provider<Application> applicationProvider;

  public KeyguardManagerFactory(SecurityProviderModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyguardManager get() {
    return provideKeyguardManagerInstance(module, applicationProvider.get());
  }

  public static KeyguardManagerFactory create(SecurityProviderModule module,
      Provider<Application> applicationProvider) {
    return new KeyguardManagerFactory(module, applicationProvider);
  }

  public static  KeyguardManager proxyProvideKeyguardManager(SecurityProviderModule instance,
      Provider<Application> applicationProvider) {
    return instance.provideKeyguardManager(applicationProvider.get());
  }

  public static KeyguardManager provideKeyguardManagerInstance(SecurityProviderModule instance,
      Application application) {
    return instance.provideKeyguardManager(application);
  }
}
