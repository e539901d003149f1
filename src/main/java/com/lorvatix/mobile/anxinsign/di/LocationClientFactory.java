/*
 * Supplies an AMapLocationClient to dagger, built by LocationModule from the provided Context, and
 * rejects a null result. get checks the result inline and throws NullPointerException.
 * provideLocationClientInstance does the same through Preconditions.checkNotNull, and
 * proxyProvideLocationClient fetches the Context and delegates to it.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationClientFactory implements Factory {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationClientFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AMapLocationClient get() {
    // Asks the module again on every call; this factory keeps no client between calls.
    AMapLocationClient provided = module.provideLocationClient(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static LocationClientFactory create(LocationModule module,
      Provider<Context> contextProvider) {
    return new LocationClientFactory(module, contextProvider);
  }

  public static  AMapLocationClient proxyProvideLocationClient(LocationModule instance,
      Provider<Context> contextProvider) {
    return provideLocationClientInstance(instance, contextProvider.get());
  }

  public static AMapLocationClient provideLocationClientInstance(LocationModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideLocationClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
