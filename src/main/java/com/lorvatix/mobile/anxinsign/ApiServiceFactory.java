/*
 * Dagger factory for the Retrofit service. get() pulls a client and preferences from their
 * providers, hands them to NetworkModule.provideApiService and checks the result for null. Each
 * get() asks the module again, and that module method builds a new Retrofit instance every time.
 */
package com.lorvatix.mobile.anxinsign;

import android.content.SharedPreferences;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<AnxinSignService> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ApiServiceFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnxinSignService get() {
    return provideInstance(module, okHttpClientProvider, preferencesProvider);
  }

  public static AnxinSignService provideInstance(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<SharedPreferences> preferencesProvider) {
    // Both providers are resolved on each call rather than at construction, so the service uses
    // whatever they supply at that moment.
    return provideApiService(module, okHttpClientProvider.get(), preferencesProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<SharedPreferences> preferencesProvider) {
    return new ApiServiceFactory(module, okHttpClientProvider, preferencesProvider);
  }

  public static AnxinSignService provideApiService(NetworkModule module, OkHttpClient client,
      SharedPreferences preferences) {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.provideApiService(client, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
