/*
 * Dagger factory that builds a FileLocator from a Context and an account id, both fetched from
 * their providers at each get call. Each call therefore constructs a fresh locator that reads the
 * Context's directories anew. The constructor and create only store the two providers.
 */
package com.lorvatix.mobile.anxinsign.local;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class FileLocatorFactory implements Factory<FileLocator> {
  private final Provider<Context> contextProvider;
  private final Provider<String> accountIdProvider;

  public FileLocatorFactory(Provider<Context> contextProvider, Provider<String> accountIdProvider) {
    this.contextProvider = contextProvider;
    this.accountIdProvider = accountIdProvider;
  }

  public FileLocator get() {
    return newFileLocator(contextProvider, accountIdProvider);
  }

  public static FileLocator newFileLocator(Provider<Context> contextProvider, Provider<String> accountIdProvider) {
    return new FileLocator(contextProvider.get(), accountIdProvider.get());
  }

  public static FileLocatorFactory create(Provider<Context> contextProvider, Provider<String> accountIdProvider) {
    return new FileLocatorFactory(contextProvider, accountIdProvider);
  }
}
