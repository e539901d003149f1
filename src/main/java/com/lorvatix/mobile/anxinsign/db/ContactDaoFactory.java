/*
 * Dagger factory for the ContactDao. Each get call asks the database provider for an AppDatabase
 * and passes it to DatabaseModule.provideContactDao through the static proxy, which rejects a null
 * result. The database is fetched per call, not at construction. Against one AppDatabase_Impl,
 * repeated calls return the same DAO because that getter caches it.
 */
package com.lorvatix.mobile.anxinsign.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;

import javax.inject.Provider;

public final class ContactDaoFactory implements Factory<ContactDao> {
  private final DatabaseModule module;
  private final Provider<AppDatabase> databaseProvider;

  public ContactDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public ContactDao get() {
    return provideContactDao(module, databaseProvider);
  }

  public static ContactDao provideContactDao(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return proxyProvideContactDao(module, databaseProvider.get());
  }

  public static ContactDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ContactDaoFactory(module, databaseProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull with a null-return message
   * before it is returned.
   */
  public static ContactDao proxyProvideContactDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideContactDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
