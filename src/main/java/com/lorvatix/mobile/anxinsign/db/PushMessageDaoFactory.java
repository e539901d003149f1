package com.lorvatix.mobile.anxinsign.db;

import dagger.a.g;

import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;

import javax.a.a_2;

/**
 * Reads databaseProvider on every get, then asks the module for the push message DAO.
 */
public final class PushMessageDaoFactory implements dagger.a.c {
  private final DatabaseModule module;
  private final a_2<AppDatabase> databaseProvider;

  public PushMessageDaoFactory(DatabaseModule module, a_2<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public PushMessageDao get() {
    return providePushMessageDao(module, databaseProvider);
  }

  public static PushMessageDao providePushMessageDao(DatabaseModule module,
      a_2<AppDatabase> databaseProvider) {
    // Here the database is fetched from the provider, not when the factory is created.
    return proxyProvidePushMessageDao(module, databaseProvider.b());
  }

  public static PushMessageDaoFactory create(DatabaseModule module,
      a_2<AppDatabase> databaseProvider) {
    return new PushMessageDaoFactory(module, databaseProvider);
  }

  /**
   * The module's result goes through g.a together with a null-return message before it is handed
   * back.
   */
  public static PushMessageDao proxyProvidePushMessageDao(DatabaseModule instance,
      AppDatabase database) {
    return g.a(instance.providePushMessageDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
