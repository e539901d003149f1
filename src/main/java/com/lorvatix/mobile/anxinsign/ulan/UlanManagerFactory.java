/*
 * Dagger factory that builds a new `UlanManager` on every `get()`, around whatever `UlanKey` the
 * provider returns at that moment. `create()` builds the factory, and the static
 * `provideUlanManager` builds an instance directly.
 */
package com.lorvatix.mobile.anxinsign.ulan;

import com.lorvatix.mobile.ulankey.UlanKey;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UlanManagerFactory implements Factory<UlanManager> {
  private final Provider<UlanKey> connectionFactory;

  @Override
  public UlanManager get() {
    return createInstance();
  }

  public UlanManagerFactory(Provider<UlanKey> connectionFactory) {
    this.connectionFactory = connectionFactory;
  }


 public UlanManager createInstance() {
    return provideUlanManager(connectionFactory);
  }

  public static UlanManager provideUlanManager(Provider<UlanKey> connectionFactory) {
    return new UlanManager(connectionFactory.get());
  }

  public static UlanManagerFactory create(Provider<UlanKey> connectionFactory) {
    return new UlanManagerFactory(connectionFactory);
  }
}
