/*
 * Supplies the database and its two DAOs. Each DAO method only asks the given database, which
 * caches its own DAO.
 */
package com.lorvatix.mobile.anxinsign.db;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;

public class DatabaseModule {

    public AppDatabase provideDatabase(Context applicationContext) {
        // When the version changes and no migration exists, the destructive fallback drops and
        // recreates the tables, so their stored rows are lost.
        return (AppDatabase) Room.databaseBuilder(applicationContext, AppDatabase.class, "anxinsign.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    public PushMessageDao providePushMessageDao(AppDatabase database) {
        return database.getPushMessageDao();
    }

    public ContactDao provideContactDao(AppDatabase database) {
        return database.getContactDao();
    }
}
