package com.lorvatix.mobile.anxinsign.db;

import android.arch.b.b.f;
import android.arch.b.b.h;

import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;
import com.lorvatix.mobile.anxinsign.db.dao.ContactDaoImpl;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds two tables, push_messages and contacts. The CREATE statements must match the expected
 * schema checked in e, or opening fails.
 */
public class AppDatabase_Impl extends AppDatabase {
    private volatile PushMessageDao pushMessageDao;

    private volatile ContactDao contactDao;

    @Override
    protected android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
        // The identity hash inserted in b must stay equal to the first hash string passed at the
        // end of this constructor call.
        final android.arch.b.b.h openHelper = new android.arch.b.b.h(configuration, new h.a_2(5) {
            @Override
            public void b(android.arch.b.a.b_2 db) {
                // IF NOT EXISTS makes a repeated run a no-op instead of an error.
                db.c("CREATE TABLE IF NOT EXISTS `push_messages` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `timestamp` INTEGER, `title` TEXT, `content` TEXT, `has_read` INTEGER NOT NULL, `notification_id` INTEGER NOT NULL, `extra` TEXT)");
                // contactId is the primary key, so two contacts with the same id cannot both be
                // stored.
                db.c("CREATE TABLE IF NOT EXISTS `contacts` (`contactId` TEXT NOT NULL, `contactAlias` TEXT, `userName` TEXT, `identTypeCode` TEXT, `identNo` TEXT, `email` TEXT, `mobilePhone` TEXT, `userType` TEXT, `pinyin` TEXT, `pinyinFirstLetter` TEXT, PRIMARY KEY(`contactId`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42 and overwrites any earlier hash.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ce7af92bae8b3e26a70403410267f016\")");
            }

            @Override
            public void a(android.arch.b.a.b_2 db) {
                // Drops only the two data tables and loses all their rows. room_master_table stays
                // in place.
                db.c("DROP TABLE IF EXISTS `push_messages`");
                db.c("DROP TABLE IF EXISTS `contacts`");
            }

            @Override
            protected void d(android.arch.b.a.b_2 db) {
                // The list may be null, and callbacks run in list order.
                if (AppDatabase_Impl.this.c_3 != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
                        ((f.b_2) AppDatabase_Impl.this.c_3.get(_i)).a(db);
                    }
                }
            }

            @Override
            public void c(android.arch.b.a.b_2 db) {
                // The field a is set before a(db) and the callbacks run.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.a(db);
                if (AppDatabase_Impl.this.c_3 != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
                        ((f.b_2) AppDatabase_Impl.this.c_3.get(_i)).b(db);
                    }
                }
            }

            @Override
            protected void e(android.arch.b.a.b_2 db) {
                // Expected push_messages shape. The boolean matches the NOT NULL columns in the
                // CREATE statement, and the number is 1 only for the primary key.
                final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsPushMessages = new HashMap<String, android.arch.b.b.b.a_2.a_3>(8);
                _columnsPushMessages.put("_id", new android.arch.b.b.b.a_2.a_3("_id", "INTEGER", true, 1));
                _columnsPushMessages.put("user_id", new android.arch.b.b.b.a_2.a_3("user_id", "TEXT", false, 0));
                _columnsPushMessages.put("timestamp", new android.arch.b.b.b.a_2.a_3("timestamp", "INTEGER", false, 0));
                _columnsPushMessages.put("title", new android.arch.b.b.b.a_2.a_3("title", "TEXT", false, 0));
                _columnsPushMessages.put("content", new android.arch.b.b.b.a_2.a_3("content", "TEXT", false, 0));
                _columnsPushMessages.put("has_read", new android.arch.b.b.b.a_2.a_3("has_read", "INTEGER", true, 0));
                _columnsPushMessages.put("notification_id", new android.arch.b.b.b.a_2.a_3("notification_id", "INTEGER", true, 0));
                _columnsPushMessages.put("extra", new android.arch.b.b.b.a_2.a_3("extra", "TEXT", false, 0));
                // No foreign keys or indices are expected, so adding either to the table needs a
                // matching entry here.
                final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysPushMessages = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
                final HashSet<android.arch.b.b.b.a_2.d> _indicesPushMessages = new HashSet<android.arch.b.b.b.a_2.d>(0);
                final android.arch.b.b.b.a_2 _infoPushMessages = new android.arch.b.b.b.a_2("push_messages", _columnsPushMessages, _foreignKeysPushMessages, _indicesPushMessages);
                final android.arch.b.b.b.a_2 _existingPushMessages = android.arch.b.b.b.a_2.a(db, "push_messages");
                // Any difference between the expected and found shape stops opening with an
                // IllegalStateException that lists both.
                if (!_infoPushMessages.equals(_existingPushMessages)) {
                    throw new IllegalStateException("Migration didn't properly handle push_messages(com.lorvatix.mobile.anxinsign.api.model.PushMessage).\n"
                            + " Expected:\n" + _infoPushMessages + "\n"
                            + " Found:\n" + _existingPushMessages);
                }
                // Same check for contacts. contactId is the only NOT NULL column and the primary
                // key.
                final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsContacts = new HashMap<String, android.arch.b.b.b.a_2.a_3>(10);
                _columnsContacts.put("contactId", new android.arch.b.b.b.a_2.a_3("contactId", "TEXT", true, 1));
                _columnsContacts.put("contactAlias", new android.arch.b.b.b.a_2.a_3("contactAlias", "TEXT", false, 0));
                _columnsContacts.put("userName", new android.arch.b.b.b.a_2.a_3("userName", "TEXT", false, 0));
                _columnsContacts.put("identTypeCode", new android.arch.b.b.b.a_2.a_3("identTypeCode", "TEXT", false, 0));
                _columnsContacts.put("identNo", new android.arch.b.b.b.a_2.a_3("identNo", "TEXT", false, 0));
                _columnsContacts.put("email", new android.arch.b.b.b.a_2.a_3("email", "TEXT", false, 0));
                _columnsContacts.put("mobilePhone", new android.arch.b.b.b.a_2.a_3("mobilePhone", "TEXT", false, 0));
                _columnsContacts.put("userType", new android.arch.b.b.b.a_2.a_3("userType", "TEXT", false, 0));
                _columnsContacts.put("pinyin", new android.arch.b.b.b.a_2.a_3("pinyin", "TEXT", false, 0));
                _columnsContacts.put("pinyinFirstLetter", new android.arch.b.b.b.a_2.a_3("pinyinFirstLetter", "TEXT", false, 0));
                final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysContacts = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
                final HashSet<android.arch.b.b.b.a_2.d> _indicesContacts = new HashSet<android.arch.b.b.b.a_2.d>(0);
                final android.arch.b.b.b.a_2 _infoContacts = new android.arch.b.b.b.a_2("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
                final android.arch.b.b.b.a_2 _existingContacts = android.arch.b.b.b.a_2.a(db, "contacts");
                if (!_infoContacts.equals(_existingContacts)) {
                    throw new IllegalStateException("Migration didn't properly handle contacts(com.lorvatix.mobile.anxinsign.api.model.Contact).\n"
                            + " Expected:\n" + _infoContacts + "\n"
                            + " Found:\n" + _existingContacts);
                }
            }
        }, "ce7af92bae8b3e26a70403410267f016", "71aa93e70abba0aef2907e5c8788fa49");
        final android.arch.b.a.c.b_2 _sqliteConfig = android.arch.b.a.c.b_2.a(configuration.b).a(configuration.c).a(openHelper).a();
        final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected android.arch.b.b.d c() {
        return new android.arch.b.b.d(this, "push_messages","contacts");
    }

    @Override
    public PushMessageDao getPushMessageDao() {
        // Double-checked lazy creation. The volatile field makes the unlocked read see a fully
        // built DAO, and the lock on this allows only one instance.
        if (pushMessageDao != null) {
            return pushMessageDao;
        } else {
            synchronized(this) {
                if(pushMessageDao == null) {
                    pushMessageDao = new PushMessageDaoImpl(this);
                }
                return pushMessageDao;
            }
        }
    }

    @Override
    public ContactDao getContactDao() {
        // Same lazy pattern as getPushMessageDao, under the same lock.
        if (contactDao != null) {
            return contactDao;
        } else {
            synchronized(this) {
                if(contactDao == null) {
                    contactDao = new ContactDaoImpl(this);
                }
                return contactDao;
            }
        }
    }
}
