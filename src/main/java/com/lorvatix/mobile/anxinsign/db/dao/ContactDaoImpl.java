/*
 * Data access for the contacts table over one RoomDatabase. The constructor prepares three
 * reusable statements: insert-or-replace, delete by contactId and delete all. The write methods
 * run these inside a transaction, so a batch commits whole or rolls back. The two read methods
 * bind their query once and hand a Callable to RxRoom, which re-runs it and emits a fresh list
 * whenever the contacts table changes. Rows map column by column onto ContactInfo3, with localPath
 * and localName kept in the pinyin and pinyinFirstLetter columns.
 */
package com.lorvatix.mobile.anxinsign.db.dao;

import io.reactivex.Flowable;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactDaoImpl implements ContactDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfContactInfo;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactInfo;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one ContactInfo3 to the ten placeholders in column order; OR REPLACE makes a
    // constraint clash replace the stored row instead of aborting the batch.
    this.__insertionAdapterOfContactInfo = new EntityInsertionAdapter<ContactInfo3>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contacts`(`contactId`,`contactAlias`,`userName`,`identTypeCode`,`identNo`,`email`,`mobilePhone`,`userType`,`pinyin`,`pinyinFirstLetter`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInfo3 value) {
        // Placeholder indexes are 1-based and follow the column list in createQuery; a null field
        // is bound as SQL NULL and any other as text.
        if(value.contactId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.contactId);
        }

        if(value.contactAlias == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.contactAlias);
        }

        if(value.userName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userName);
        }

        if(value.identTypeCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.identTypeCode);
        }

        if(value.identNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.identNo);
        }

        if(value.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.email);
        }

        if(value.mobilePhone == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mobilePhone);
        }

        if(value.userType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userType);
        }

        // localPath fills placeholder 9, the pinyin column, and localName fills placeholder 10,
        // pinyinFirstLetter; the read queries map them back the same way.
        if(value.localPath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.localPath);
        }

        if(value.localName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.localName);
        }

      }
    };
    // Deletion matches on contactId alone, so other fields of the passed contacts are ignored; a
    // null contactId binds NULL, and since = NULL is never true it deletes nothing.
    this.__deletionAdapterOfContactInfo = new EntityDeletionOrUpdateAdapter<ContactInfo3>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contacts` WHERE `contactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInfo3 value) {
        if(value.contactId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.contactId);
        }

      }
    };
    // One compiled statement, reused between calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM contacts";
      }
    };
  }

  @Override
  public void insertAll(List<ContactInfo3> contacts) {
    // The transaction makes the batch all-or-nothing: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows written before
    // it.
    this.__db.beginTransaction();

    try {
      this.__insertionAdapterOfContactInfo.insert(contacts);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }

  }

  @Override
  public void delete(ContactInfo3... contact) {
    this.__db.beginTransaction();

    try {
      // handleMultiple runs the delete once per contact; the count of removed rows it returns is
      // dropped.
      this.__deletionAdapterOfContactInfo.handleMultiple(contact);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }

  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared slot even if the delete throws.
    SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();

    try {
      stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(stmt);
    }

  }

  @Override
  public Flowable<List<ContactInfo3>> getAllContacts() {
    // The query takes no arguments. The Callable keeps this query object and releases it only in
    // finalize, because the Flowable re-runs the same statement after every table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts", 0);
    // RxRoom watches the contacts table: the Callable runs on subscription and again after writes
    // to that table, emitting a new list each time.
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<ContactInfo3>>() {
      @Override
      public List<ContactInfo3> call() throws Exception {
        Cursor _cursor = ContactDaoImpl.this.__db.query(_statement);
        try {
          // Indexes are looked up by name, so a missing column throws IllegalArgumentException
          // instead of reading the wrong field.
          int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
          int _cursorIndexOfContactAlias = _cursor.getColumnIndexOrThrow("contactAlias");
          int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
          int _cursorIndexOfIdentTypeCode = _cursor.getColumnIndexOrThrow("identTypeCode");
          int _cursorIndexOfIdentNo = _cursor.getColumnIndexOrThrow("identNo");
          int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          int _cursorIndexOfMobilePhone = _cursor.getColumnIndexOrThrow("mobilePhone");
          int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
          int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          int _cursorIndexOfPinyinFirstLetter = _cursor.getColumnIndexOrThrow("pinyinFirstLetter");
          // Sized from getCount so the list need not grow; an empty table gives an empty list, not
          // null.
          List<ContactInfo3> _result = new ArrayList<>(_cursor.getCount());

          while(_cursor.moveToNext()) {
            ContactInfo3 _item = new ContactInfo3();
            _item.contactId = _cursor.getString(_cursorIndexOfContactId);
            _item.contactAlias = _cursor.getString(_cursorIndexOfContactAlias);
            _item.userName = _cursor.getString(_cursorIndexOfUserName);
            _item.identTypeCode = _cursor.getString(_cursorIndexOfIdentTypeCode);
            _item.identNo = _cursor.getString(_cursorIndexOfIdentNo);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.mobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            _item.userType = _cursor.getString(_cursorIndexOfUserType);
            // The pinyin column is read into localPath and pinyinFirstLetter into localName,
            // mirroring the insert binding.
            _item.localPath = _cursor.getString(_cursorIndexOfPinyin);
            _item.localName = _cursor.getString(_cursorIndexOfPinyinFirstLetter);
            _result.add(_item);
          }

          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ContactInfo3>> searchContacts(String namePrefix) {
    // Both placeholders get the same argument, and no wildcard is added here, so it is the whole
    // LIKE pattern. For example, 'li%' matches a userName or pinyin starting with li, with ASCII
    // case ignored by SQLite's LIKE, while plain 'li' matches only li itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE userName LIKE ? OR pinyin LIKE ?", 2);
    int _argIndex = 1;
    // A null argument binds NULL; LIKE NULL is never true, so every emission is an empty list.
    if(namePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePrefix);
    }

    _argIndex = 2;
    if(namePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namePrefix);
    }

    // Same table watch and row mapping as getAllContacts; only the filtered statement differs.
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<List<ContactInfo3>>() {
      @Override
      public List<ContactInfo3> call() throws Exception {
        Cursor _cursor = ContactDaoImpl.this.__db.query(_statement);
        try {
          int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
          int _cursorIndexOfContactAlias = _cursor.getColumnIndexOrThrow("contactAlias");
          int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
          int _cursorIndexOfIdentTypeCode = _cursor.getColumnIndexOrThrow("identTypeCode");
          int _cursorIndexOfIdentNo = _cursor.getColumnIndexOrThrow("identNo");
          int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          int _cursorIndexOfMobilePhone = _cursor.getColumnIndexOrThrow("mobilePhone");
          int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
          int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
          int _cursorIndexOfPinyinFirstLetter = _cursor.getColumnIndexOrThrow("pinyinFirstLetter");
          List<ContactInfo3> _result = new ArrayList<>(_cursor.getCount());

          while(_cursor.moveToNext()) {
            ContactInfo3 _item = new ContactInfo3();
            _item.contactId = _cursor.getString(_cursorIndexOfContactId);
            _item.contactAlias = _cursor.getString(_cursorIndexOfContactAlias);
            _item.userName = _cursor.getString(_cursorIndexOfUserName);
            _item.identTypeCode = _cursor.getString(_cursorIndexOfIdentTypeCode);
            _item.identNo = _cursor.getString(_cursorIndexOfIdentNo);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.mobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            _item.userType = _cursor.getString(_cursorIndexOfUserType);
            _item.localPath = _cursor.getString(_cursorIndexOfPinyin);
            _item.localName = _cursor.getString(_cursorIndexOfPinyinFirstLetter);
            _result.add(_item);
          }

          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
