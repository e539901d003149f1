/*
 * Dagger factory for the PushMessageDao. get resolves an AppDatabase from its provider on every
 * call and hands it to DatabaseModule.providePushMessageDao via the static proxy, which turns a
 * null result into an error. The constructor and create only keep the module and the provider.
 * Because AppDatabase_Impl caches its DAO, calls made against one database instance all get the
 * same DAO.
 */
package com.lorvatix.mobile.anxinsign.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;

import javax.inject.Provider;

public final class PushMessageDaoFactory implements Factory<PushMessageDao> {
  private final DatabaseModule module;
  private final Provider<AppDatabase> databaseProvider;

  public PushMessageDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public PushMessageDao get() {
    return providePushMessageDao(module, databaseProvider);
  }

  public static PushMessageDao providePushMessageDao(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return proxyProvidePushMessageDao(module, databaseProvider.get());
  }

  public static PushMessageDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new PushMessageDaoFactory(module, databaseProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull together with a null-return
   * message before it is handed back.
   */
  public static PushMessageDao proxyProvidePushMessageDao(DatabaseModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNull(instance.providePushMessageDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
