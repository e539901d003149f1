/*
 * Declares the Room database type. Its two abstract getters hand out the push-message and contact
 * DAOs, and AppDatabase_Impl supplies their bodies.
 */
package com.lorvatix.mobile.anxinsign.db;

import android.arch.persistence.room.RoomDatabase;

import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PushMessageDao getPushMessageDao();

    public abstract ContactDao getContactDao();
}
