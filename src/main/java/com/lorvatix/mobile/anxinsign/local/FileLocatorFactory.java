package com.lorvatix.mobile.anxinsign.local;

import android.content.Context;

import javax.a.a_2;

/**
 * Builds a new FileLocator on every get. Nothing is cached, so both providers are read again each
 * time.
 */
public final class FileLocatorFactory implements dagger.a.c {
  private final a_2<Context> contextProvider;
  private final a_2<String> accountIdProvider;

  public FileLocatorFactory(a_2<Context> contextProvider, a_2<String> accountIdProvider) {
    this.contextProvider = contextProvider;
    this.accountIdProvider = accountIdProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public FileLocator get() {
    return newFileLocator(contextProvider, accountIdProvider);
  }

  /**
   * The context and account id are taken from the providers at this moment, not when the factory
   * is created.
   */
  public static FileLocator newFileLocator(a_2<Context> contextProvider, a_2<String> accountIdProvider) {
    return new FileLocator(contextProvider.b(), accountIdProvider.b());
  }

  public static FileLocatorFactory create(a_2<Context> contextProvider, a_2<String> accountIdProvider) {
    return new FileLocatorFactory(contextProvider, accountIdProvider);
  }
}
