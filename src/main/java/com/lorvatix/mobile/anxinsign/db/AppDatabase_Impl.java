/*
 * Room-backed implementation of AppDatabase. Room calls createOpenHelper and
 * createInvalidationTracker while setting the database up; the helper's delegate creates, drops,
 * opens and validates the push_messages and contacts tables. onOpen stores the opened database and
 * starts tracking changes to those tables. Each DAO getter lazily creates one DAO per type against
 * this instance, and clearAllTables empties both tables in one transaction before compacting the
 * file.
 */
package com.lorvatix.mobile.anxinsign.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;
import com.lorvatix.mobile.anxinsign.db.dao.ContactDaoImpl;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds two tables, push_messages and contacts. The CREATE statements must match the expected
 * schema checked in validateMigration, or opening fails.
 */
public class AppDatabase_Impl extends AppDatabase {
    /**
     * Created at most once, by getPushMessageDao under the instance lock. It is volatile so that
     * the unlocked first read in that getter sees a fully built DAO published by another thread.
     */
    private volatile PushMessageDao pushMessageDao;

    private volatile ContactDao contactDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash inserted in createAllTables must stay equal to the first hash string
        // passed at the end of this constructor call.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only _id, has_read and notification_id are NOT NULL here, matching the notNull
                // flags in validateMigration. AUTOINCREMENT on _id means rowids from deleted
                // messages are never reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `push_messages` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `timestamp` INTEGER, `title` TEXT, `content` TEXT, `has_read` INTEGER NOT NULL, `notification_id` INTEGER NOT NULL, `extra` TEXT)");
                // contactId is a TEXT primary key and the only non-null column, so a contact row
                // is identified by that string alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`contactId` TEXT NOT NULL, `contactAlias` TEXT, `userName` TEXT, `identTypeCode` TEXT, `identNo` TEXT, `email` TEXT, `mobilePhone` TEXT, `userType` TEXT, `pinyin` TEXT, `pinyinFirstLetter` TEXT, PRIMARY KEY(`contactId`))");
                // room_master_table holds the identity hash that RoomOpenHelper reads back on
                // later opens to check that the stored schema belongs to this code. INSERT OR
                // REPLACE on a fixed id keeps exactly one row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ce7af92bae8b3e26a70403410267f016\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the two entity tables, not room_master_table. With the destructive
                // fallback set in DatabaseModule, Room calls this and then createAllTables when it
                // has no migration for a version change.
                db.execSQL("DROP TABLE IF EXISTS `push_messages`");
                db.execSQL("DROP TABLE IF EXISTS `contacts`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no RoomDatabase.Callback was registered on the builder,
                // so the loop is skipped instead of failing.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The field mDatabase is set before internalInitInvalidationTracker(db) and the
                // callbacks run.
                AppDatabase_Impl.this.mDatabase = db;
                // Starts change tracking on the two tables listed in createInvalidationTracker,
                // using the database that was just opened.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Each Column takes a name, a declared type, a notNull flag and a primary key
                // position, where 0 means the column is not part of the key. For example, _id is
                // INTEGER, not null and the first key column. The whole expected TableInfo is then
                // compared with what TableInfo.read finds on disk.
                final HashMap<String, TableInfo.Column> _columnsPushMessages = new HashMap<String, TableInfo.Column>(8);
                _columnsPushMessages.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsPushMessages.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                _columnsPushMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
                _columnsPushMessages.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsPushMessages.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsPushMessages.put("has_read", new TableInfo.Column("has_read", "INTEGER", true, 0));
                _columnsPushMessages.put("notification_id", new TableInfo.Column("notification_id", "INTEGER", true, 0));
                _columnsPushMessages.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
                // Empty foreign key and index sets mean that an index or foreign key present on
                // the table on disk also counts as a mismatch.
                final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPushMessages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPushMessages = new TableInfo("push_messages", _columnsPushMessages, _foreignKeysPushMessages, _indicesPushMessages);
                final TableInfo _existingPushMessages = TableInfo.read(db, "push_messages");
                if (!_infoPushMessages.equals(_existingPushMessages)) {
                    throw new IllegalStateException("Migration didn't properly handle push_messages(com.lorvatix.mobile.anxinsign.api.model.PushMessage).\n"
                            + " Expected:\n" + _infoPushMessages + "\n"
                            + " Found:\n" + _existingPushMessages);
                }
                // Same check for contacts: ten TEXT columns, with contactId non-null at key
                // position 1 and all the others nullable.
                final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(10);
                _columnsContacts.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 1));
                _columnsContacts.put("contactAlias", new TableInfo.Column("contactAlias", "TEXT", false, 0));
                _columnsContacts.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                _columnsContacts.put("identTypeCode", new TableInfo.Column("identTypeCode", "TEXT", false, 0));
                _columnsContacts.put("identNo", new TableInfo.Column("identNo", "TEXT", false, 0));
                _columnsContacts.put("email", new TableInfo.Column("email", "TEXT", false, 0));
                _columnsContacts.put("mobilePhone", new TableInfo.Column("mobilePhone", "TEXT", false, 0));
                _columnsContacts.put("userType", new TableInfo.Column("userType", "TEXT", false, 0));
                _columnsContacts.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
                _columnsContacts.put("pinyinFirstLetter", new TableInfo.Column("pinyinFirstLetter", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
                final TableInfo _existingContacts = TableInfo.read(db, "contacts");
                if (!_infoContacts.equals(_existingContacts)) {
                    throw new IllegalStateException("Migration didn't properly handle contacts(com.lorvatix.mobile.anxinsign.api.model.Contact).\n"
                            + " Expected:\n" + _infoContacts + "\n"
                            + " Found:\n" + _existingContacts);
                }
            }
        }, "ce7af92bae8b3e26a70403410267f016", "71aa93e70abba0aef2907e5c8788fa49");
        // The RoomOpenHelper is installed as the SQLite callback, so the platform helper drives
        // its create, upgrade and open hooks. The file name and the helper factory both come from
        // the Room configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker reports writes only to the tables named here, so a new entity table must be
        // added to this list as well.
        return new InvalidationTracker(this, "push_messages","contacts");
    }

    @Override
    public void clearAllTables() {
        // Room's check throws when this is called on the main thread unless main-thread queries
        // were allowed on the builder, which DatabaseModule does not do.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `push_messages`");
            _db.execSQL("DELETE FROM `contacts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even after a failed delete. The FULL checkpoint moves write-ahead log
            // pages into the main file. VACUUM is attempted only when no outer transaction is
            // still open, because SQLite refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PushMessageDao getPushMessageDao() {
        // Double-checked lazy creation: the common path returns without locking, and the second
        // null check inside the lock stops two racing threads from each building a
        // PushMessageDaoImpl.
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
        // Same double-checked pattern as getPushMessageDao, applied to the contact DAO.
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
