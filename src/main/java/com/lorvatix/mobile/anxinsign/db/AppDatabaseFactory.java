/*
 * Dagger factory that builds the AppDatabase when asked. Each get call pulls a Context from the
 * provider and passes it to DatabaseModule.provideDatabase through the static proxy, which rejects
 * a null result. The constructor and create only store the module and the provider, so the Context
 * is fetched at each get and not when the factory is built. This factory keeps no instance of its
 * own.
 */
package com.lorvatix.mobile.anxinsign.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;
  private final Provider<Context> contextProvider;

  public AppDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public AppDatabase get() {
    return provideAppDatabase(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(DatabaseModule module,
      Provider<Context> contextProvider) {
    return proxyProvideDatabase(module, contextProvider.get());
  }

  public static AppDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull with a null-return message
   * before it is returned.
   */
  public static AppDatabase proxyProvideDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
