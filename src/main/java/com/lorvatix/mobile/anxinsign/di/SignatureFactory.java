/*
 * Supplies the module's Signature to dagger. get, provideInstance and proxyProvideSignature all
 * call provideSignature without a null check, so a failed lookup injects null.
 */
package com.lorvatix.mobile.anxinsign.di;

import java.security.Signature;

import dagger.internal.Factory;

public final class SignatureFactory implements Factory {
  private final SecurityProviderModule module;

  public SignatureFactory(SecurityProviderModule module) {
    this.module = module;
  }

  @Override
  public Signature get() {
    return proxyProvideSignature(module);
  }

  public static Signature provideInstance(SecurityProviderModule instance) {
    return proxyProvideSignature(instance);
  }

  public static SignatureFactory create(SecurityProviderModule module) {
    return new SignatureFactory(module);
  }

  public static  Signature proxyProvideSignature(SecurityProviderModule instance) {
    return instance.provideSignature();
  }
}
