/*
 * Supplies the module's KeyStore to dagger. Every path calls provideKeyStore without a null check,
 * so below API 18, or when the keystore lookup fails, null is injected.
 */
package com.lorvatix.mobile.anxinsign.di;

import java.security.KeyStore;

import dagger.internal.Factory;

public final class KeyStoreFactory implements Factory {
  private final SecurityProviderModule module;

  public KeyStoreFactory(SecurityProviderModule module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    return proxyProvideKeyStore(module);
  }

  public static KeyStore provideInstance(SecurityProviderModule instance) {
    return proxyProvideKeyStore(instance);
  }

  public static KeyStoreFactory create(SecurityProviderModule module) {
    return new KeyStoreFactory(module);
  }

  public static  KeyStore proxyProvideKeyStore(SecurityProviderModule instance) {
    return instance.provideKeyStore();
  }
}
