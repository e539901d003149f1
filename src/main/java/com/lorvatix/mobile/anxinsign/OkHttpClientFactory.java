/*
 * Dagger factory for the OkHttp client. get() takes a cookie jar and SharedPreferences from their
 * providers, passes them to NetworkModule.provideOkHttpClient and checks the result for null. A
 * new client is built on each call, because the module method creates one every time.
 */
package com.lorvatix.mobile.anxinsign;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<CookieJar> cookieJarProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cookieJarProvider, preferencesProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<CookieJar> cookieJarProvider, Provider<SharedPreferences> preferencesProvider) {
    // When the jar provider is a CookieJarFactory, resolving it here also builds the cookie store
    // behind the jar.
    return provideOkHttpClient(module, cookieJarProvider.get(), preferencesProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<CookieJar> cookieJarProvider, Provider<SharedPreferences> preferencesProvider) {
    return new OkHttpClientFactory(module, cookieJarProvider, preferencesProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule module, CookieJar cookieJar,
      SharedPreferences preferences) {
    // Throws NullPointerException with the message if the module hands back null.
    return Preconditions.checkNotNull(module.provideOkHttpClient(cookieJar, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
