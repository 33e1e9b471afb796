/*
 * Room-style implementation of NotificationDao over the notification table. insertAll writes a
 * batch through an INSERT OR REPLACE adapter, deleteAll and deleteById reuse shared compiled
 * statements, and each write runs in its own transaction. Reads come in two forms that map rows
 * identically and sort newest first by timestamp: getNotifications runs once on the caller's
 * thread, while getAll returns LiveData that re-queries whenever the table changes. The nested
 * NotificationAction is flattened into the code and content columns on write and rebuilt from them
 * on read.
 */
package com.caldetro.caldetro.db.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.NotificationAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  /**
   * Holds the fourteen-column insert; its bind indices follow the column order in its SQL text.
   */
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  /**
   * The delete-all statement is compiled once and shared across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Compiled once and re-bound with a new id on each deleteById call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * All three prepared pieces are created here against the same database, so every method below
   * shares its transaction state.
   */
  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a primary or unique key replaces the existing
        // row instead of aborting the batch.
        return "INSERT OR REPLACE INTO `Notification` (`id`,`clientId`,`clientType`,`notificationTitle`,`notificationText`,`timestamp`,`deletedAt`,`deletedBy`,`appointmentId`,`groupName`,`read`,`message`,`code`,`content`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // id, clientType, timestamp, deletedAt and appointmentId are bound without a null check,
        // while the string fields bind NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        stmt.bindLong(3, value.getClientType());
        if (value.getNotificationTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotificationTitle());
        }
        if (value.getNotificationText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotificationText());
        }
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getDeletedAt());
        if (value.getDeletedBy() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeletedBy());
        }
        stmt.bindLong(9, value.getAppointmentId());
        if (value.getGroupName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupName());
        }
        final int _tmp;
        // read is stored as 1 for true and 0 for false.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessage());
        }
        // The action is flattened into columns 13 and 14; with no action both are NULL, which the
        // read path turns back into a null action.
        final NotificationAction _tmpNotificationAction = value.getNotificationAction();
        if (_tmpNotificationAction != null) {
          // code is bound as an integer, while content may still be NULL on its own.
          stmt.bindLong(13, _tmpNotificationAction.getCode());
          if (_tmpNotificationAction.getContent() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpNotificationAction.getContent());
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so this lowercase name reaches the
        // Notification table.
        final String _query = "delete from notification";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound to the id in deleteById.
        final String _query = "delete from notification WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Notification> notifications) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every row back; an empty list writes nothing.
      __insertionAdapterOfNotification.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The compiled statement returns to the pool only after the transaction has ended, including
      // on failure.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is re-bound with this id on each call; an id with no matching row
    // deletes nothing and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Blocking read that runs the query on whatever thread calls it.
   */
  @Override
  public List<Notification> getNotifications() {
    // The row with the largest timestamp comes first.
    final String _sql = "select * from notification order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once per query; an absent column throws rather than
      // mis-mapping fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfClientType = CursorUtil.getColumnIndexOrThrow(_cursor, "clientType");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
      final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
      final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      // The stored column named read maps to the isRead flag.
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // Pre-sized to the cursor's row count.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _item.setClientType(_cursor.getInt(_cursorIndexOfClientType));
        _item.setNotificationTitle(_cursor.getString(_cursorIndexOfNotificationTitle));
        _item.setNotificationText(_cursor.getString(_cursorIndexOfNotificationText));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setDeletedAt(_cursor.getInt(_cursorIndexOfDeletedAt));
        _item.setDeletedBy(_cursor.getString(_cursorIndexOfDeletedBy));
        _item.setAppointmentId(_cursor.getInt(_cursorIndexOfAppointmentId));
        _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Any non-zero value is read as true.
        _tmpIsRead = _tmp != 0;
        _item.setRead(_tmpIsRead);
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        final NotificationAction _tmpNotificationAction;
        // An action object is built when either column is non-null, so a row with only content set
        // still gets an action; both NULL gives a null action, matching what bind writes when
        // there is no action.
        if (_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfContent)) {
          _tmpNotificationAction = null;
        } else {
          _tmpNotificationAction = new NotificationAction();
          _tmpNotificationAction.setCode(_cursor.getInt(_cursorIndexOfCode));
          _tmpNotificationAction.setContent(_cursor.getString(_cursorIndexOfContent));
        }
        _item.setNotificationAction(_tmpNotificationAction);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This one-shot query releases its pooled statement as soon as the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Same query and row mapping as getNotifications, but returned as LiveData.
   */
  @Override
  public LiveData<List<Notification>> getAll() {
    final String _sql = "select * from notification order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the notification table and re-runs call after each change, such as an
    // insertAll or deleteById; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notification"}, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfClientType = CursorUtil.getColumnIndexOrThrow(_cursor, "clientType");
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
          final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedBy");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
            _item.setClientType(_cursor.getInt(_cursorIndexOfClientType));
            _item.setNotificationTitle(_cursor.getString(_cursorIndexOfNotificationTitle));
            _item.setNotificationText(_cursor.getString(_cursorIndexOfNotificationText));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setDeletedAt(_cursor.getInt(_cursorIndexOfDeletedAt));
            _item.setDeletedBy(_cursor.getString(_cursorIndexOfDeletedBy));
            _item.setAppointmentId(_cursor.getInt(_cursorIndexOfAppointmentId));
            _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            _item.setRead(_tmpIsRead);
            _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
            final NotificationAction _tmpNotificationAction;
            if (_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfContent)) {
              _tmpNotificationAction = null;
            } else {
              _tmpNotificationAction = new NotificationAction();
              _tmpNotificationAction.setCode(_cursor.getInt(_cursorIndexOfCode));
              _tmpNotificationAction.setContent(_cursor.getString(_cursorIndexOfContent));
            }
            _item.setNotificationAction(_tmpNotificationAction);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because later re-runs reuse the statement.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released when the callable is garbage collected, after which no re-run
        // can use it.
        _statement.release();
      }
    });
  }
}
