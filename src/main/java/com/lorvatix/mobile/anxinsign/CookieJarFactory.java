/*
 * Dagger factory for the OkHttp cookie jar. Each get() takes a cookie store from its provider and
 * passes it to NetworkModule.provideCookieJar, which wraps the store in a new CookieJarAdapter.
 */
package com.lorvatix.mobile.anxinsign;

import com.lorvatix.mobile.anxinsign.util.html.CookieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class CookieJarFactory implements Factory<CookieJar> {
  private final NetworkModule module;

  private final Provider<CookieStore> cookieStoreProvider;

  public CookieJarFactory(NetworkModule module, Provider<CookieStore> cookieStoreProvider) {
    this.module = module;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override
  public CookieJar get() {
    return provideInstance(module, cookieStoreProvider);
  }

  public static CookieJar provideInstance(NetworkModule module,
      Provider<CookieStore> cookieStoreProvider) {
    // The store is fetched on each call, so whether several jars share one store depends on how
    // the cookie store provider is scoped.
    return provideCookieJar(module, cookieStoreProvider.get());
  }

  public static CookieJarFactory create(NetworkModule module,
      Provider<CookieStore> cookieStoreProvider) {
    return new CookieJarFactory(module, cookieStoreProvider);
  }

  public static CookieJar provideCookieJar(NetworkModule module, CookieStore cookieStore) {
    // Throws NullPointerException if the module returns null, so callers never receive a null jar.
    return Preconditions.checkNotNull(module.provideCookieJar(cookieStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
