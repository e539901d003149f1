/*
 * Data access for the push_messages table over one RoomDatabase. The constructor builds insert,
 * delete and update adapters keyed on messageId, plus shared statements for bulk updates and
 * deletes. Every write method runs in a transaction, so it commits whole or rolls back. Dates and
 * the customContent map pass through Converters on the way in and out, stored as epoch
 * milliseconds and as one ||-joined string. getMessages and countUnread bind userId once and give
 * RxRoom a Callable that re-queries and emits whenever push_messages changes.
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

import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.db.converter.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PushMessageDaoImpl implements PushMessageDao {

  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPushMessage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPushMessage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPushMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOf;

  public PushMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushMessage = new EntityInsertionAdapter<PushMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a messageId of 0 into NULL, so a message without an id yet is written with
        // a NULL _id. A non-zero id is written as given and, under OR REPLACE, overwrites a
        // clashing row.
        return "INSERT OR REPLACE INTO `push_messages`(`_id`,`user_id`,`timestamp`,`title`,`content`,`has_read`,`notification_id`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushMessage value) {
        stmt.bindLong(1, value.messageId);
        if(value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }

        final Long _tmp;
        // receivedAt is stored as milliseconds since the epoch, so a Date one second after the
        // epoch binds 1000; a null date stays NULL.
        _tmp = Converters.dateToTimestamp(value.receivedAt);
        if(_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }

        if(value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }

        if(value.content == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.content);
        }

        // The read flag is stored as 1 or 0, the values the has_read = 0 count and the has_read =
        // 1 update compare against.
        stmt.bindLong(6, value.read ? 1L : 0L);
        stmt.bindLong(7, (long) value.notificationId);
        final String _tmp1;
        // customContent is flattened to a single string of key=value entries joined with ||; if
        // Converters returns null the column is NULL.
        _tmp1 = Converters.mapToString(value.customContent);
        if(_tmp1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp1);
        }

      }
    };
    this.__deletionAdapterOfPushMessage = new EntityDeletionOrUpdateAdapter<PushMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `push_messages` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushMessage value) {
        // Only messageId identifies the row to delete; the other fields are not compared.
        stmt.bindLong(1, value.messageId);
      }
    };
    this.__updateAdapterOfPushMessage = new EntityDeletionOrUpdateAdapter<PushMessage>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose _id equals messageId. Placeholder 9 repeats the
        // id in the WHERE clause, so _id is set to its own value and the key does not move.
        return "UPDATE OR REPLACE `push_messages` SET `_id` = ?,`user_id` = ?,`timestamp` = ?,`title` = ?,`content` = ?,`has_read` = ?,`notification_id` = ?,`extra` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushMessage value) {
        stmt.bindLong(1, value.messageId);
        if(value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }

        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.receivedAt);
        if(_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }

        if(value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }

        if(value.content == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.content);
        }

        stmt.bindLong(6, value.read ? 1L : 0L);
        stmt.bindLong(7, (long) value.notificationId);
        final String _tmp1;
        _tmp1 = Converters.mapToString(value.customContent);
        if(_tmp1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp1);
        }

        stmt.bindLong(9, value.messageId);
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM push_messages WHERE user_id = ?";
      }
    };
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The argument is wrapped in % on both sides, so it matches anywhere inside the stored
        // extra string; a % or _ within the argument also acts as a wildcard.
        return "UPDATE push_messages SET has_read = 1 WHERE extra LIKE '%'||?||'%'";
      }
    };
    this.__preparedStmtOfDeleteOf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same substring match as markAsRead: passing order=7 also deletes a message whose extra
        // text holds order=71.
        return "DELETE FROM push_messages WHERE extra LIKE '%'||?||'%'";
      }
    };
  }

  @Override
  public void insert(PushMessage... messages) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole array, so a failure on any message rolls back those
      // inserted before it.
      __insertionAdapterOfPushMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PushMessage... messages) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPushMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PushMessage... messages) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per message; a message whose id has no row changes
      // nothing.
      __updateAdapterOfPushMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAsRead(String extraContent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument makes the whole pattern NULL, because concatenation with NULL yields NULL,
      // so no row is marked.
      if (extraContent == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, extraContent);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the shared statement is returned even when
      // the update throws.
      __preparedStmtOfMarkAsRead.release(_stmt);
    }
  }

  @Override
  public void deleteOf(String extraContent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOf.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindString(1, extraContent);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOf.release(_stmt);
    }
  }

  @Override
  public Flowable<List<PushMessage>> getMessages(String userId) {
    // Newest first: rows sort by stored milliseconds descending, and in SQLite rows with a NULL
    // timestamp come last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM push_messages WHERE user_id = ? ORDER BY timestamp DESC", 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createFlowable(__db, new String[]{"push_messages"}, new Callable<List<PushMessage>>() {
      @Override
      public List<PushMessage> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfReceivedAt = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("has_read");
          final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notification_id");
          final int _cursorIndexOfCustomContent = _cursor.getColumnIndexOrThrow("extra");
          final List<PushMessage> _result = new ArrayList<PushMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PushMessage _item;
            _item = new PushMessage();
            _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
            _item.userId = _cursor.getString(_cursorIndexOfUserId);
            final Long _tmp;
            // isNull is checked before getLong because getLong reads NULL as 0, which would turn a
            // missing date into the epoch instead of null.
            if (_cursor.isNull(_cursorIndexOfReceivedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceivedAt);
            }
            _item.receivedAt = Converters.fromTimestamp(_tmp);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.content = _cursor.getString(_cursorIndexOfContent);
            // Any non-zero has_read value reads as true.
            _item.read = _cursor.getInt(_cursorIndexOfRead) != 0;
            _item.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            // The extra string is split back into a map, reversing mapToString in the insert
            // binding.
            _item.customContent = Converters.stringToMap(_cursor.getString(_cursorIndexOfCustomContent));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled query only when the Callable is collected, since each re-query reuses
        // it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> countUnread(String userId) {
    // COUNT yields exactly one row, 0 when the user has no unread messages. A null userId binds
    // NULL, and since = NULL is never true, the count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM push_messages WHERE user_id = ? AND has_read = 0", 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Emits a fresh count whenever push_messages changes; after markAsRead or an insert the
    // emitted number follows the new state.
    return RxRoom.createFlowable(__db, new String[]{"push_messages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // The null branches cover an empty cursor or a NULL cell; COUNT itself returns a number.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if(_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
