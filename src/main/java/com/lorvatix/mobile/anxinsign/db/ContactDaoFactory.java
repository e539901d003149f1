package com.lorvatix.mobile.anxinsign.db;

import dagger.a.g;

import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;

import javax.a.a_2;

/**
 * Reads databaseProvider on every get, then asks the module for the contact DAO.
 */
public final class ContactDaoFactory implements dagger.a.c {
  private final DatabaseModule module;
  private final a_2<AppDatabase> databaseProvider;

  public ContactDaoFactory(DatabaseModule module, a_2<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public ContactDao get() {
    return provideContactDao(module, databaseProvider);
  }

  public static ContactDao provideContactDao(DatabaseModule module,
      a_2<AppDatabase> databaseProvider) {
    // The database is fetched from the provider here, at call time.
    return proxyProvideContactDao(module, databaseProvider.b());
  }

  public static ContactDaoFactory create(DatabaseModule module,
      a_2<AppDatabase> databaseProvider) {
    return new ContactDaoFactory(module, databaseProvider);
  }

  /**
   * The module's result goes through g.a with a null-return message before it is returned.
   */
  public static ContactDao proxyProvideContactDao(DatabaseModule instance, AppDatabase database) {
    return g.a(instance.provideContactDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
