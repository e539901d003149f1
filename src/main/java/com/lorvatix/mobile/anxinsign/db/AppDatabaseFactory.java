package com.lorvatix.mobile.anxinsign.db;

import android.content.Context;

import dagger.a.g;

import javax.a.a_2;

/**
 * Reads contextProvider on every get and passes that context to module.provideDatabase.
 */
public final class AppDatabaseFactory implements dagger.a.c {
  private final DatabaseModule module;
  private final a_2<Context> contextProvider;

  public AppDatabaseFactory(DatabaseModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public AppDatabase get() {
    return provideAppDatabase(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(DatabaseModule module,
      a_2<Context> contextProvider) {
    // The context is fetched at call time, so each get uses the provider's current value.
    return proxyProvideDatabase(module, contextProvider.b());
  }

  public static AppDatabaseFactory create(DatabaseModule module, a_2<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  /**
   * The module's result goes through g.a with a null-return message before it is returned.
   */
  public static AppDatabase proxyProvideDatabase(DatabaseModule instance, Context context) {
    return g.a(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
