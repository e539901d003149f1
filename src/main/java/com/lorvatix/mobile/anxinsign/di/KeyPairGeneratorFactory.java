/*
 * Supplies the module's KeyPairGenerator to dagger. get, provideInstance and
 * proxyProvideKeyPairGenerator all call provideKeyPairGenerator without a null check, so below API
 * 23, or when the lookup fails, null is injected.
 */
package com.lorvatix.mobile.anxinsign.di;

import java.security.KeyPairGenerator;

import dagger.internal.Factory;

public final class KeyPairGeneratorFactory implements Factory {
  private final SecurityProviderModule module;

  public KeyPairGeneratorFactory(SecurityProviderModule module) {
    this.module = module;
  }

  @Override
  public KeyPairGenerator get() {
    return proxyProvideKeyPairGenerator(module);
  }

  public static KeyPairGenerator provideInstance(SecurityProviderModule instance) {
    return proxyProvideKeyPairGenerator(instance);
  }

  public static KeyPairGeneratorFactory create(SecurityProviderModule module) {
    return new KeyPairGeneratorFactory(module);
  }

  public static  KeyPairGenerator proxyProvideKeyPairGenerator(SecurityProviderModule instance) {
    return instance.provideKeyPairGenerator();
  }
}
