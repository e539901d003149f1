/*
 * Dagger factory for the cookie store. Each get() reads a Context from its provider and asks
 * NetworkModule.provideCookieStore, which builds a new PrefsCookieStore from that Context.
 */
package com.lorvatix.mobile.anxinsign;

import android.content.Context;

import com.lorvatix.mobile.anxinsign.util.html.CookieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CookieStoreFactory implements Factory<CookieStore> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public CookieStoreFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieStore get() {
    return provideInstance(module, contextProvider);
  }

  public static CookieStore provideInstance(NetworkModule module,
      Provider<Context> contextProvider) {
    // The Context is resolved only at call time, since construction merely stores the provider.
    return provideCookieStore(module, contextProvider.get());
  }

  public static CookieStoreFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new CookieStoreFactory(module, contextProvider);
  }

  public static CookieStore provideCookieStore(NetworkModule module, Context context) {
    // Throws NullPointerException with this message if the module returns a null store.
    return Preconditions.checkNotNull(module.provideCookieStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
