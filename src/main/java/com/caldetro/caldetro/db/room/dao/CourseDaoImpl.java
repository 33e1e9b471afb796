/*
 * Room-style implementation of CourseDao over the Course table. The constructor prepares an insert
 * adapter and a shared delete statement. insertAll and deleteAll run these inside a transaction on
 * the calling thread, while getAllCourses returns LiveData whose query re-runs whenever the
 * invalidation tracker sees the Course table change. Column binding and cursor reading map the
 * same twelve Course fields, so both must change together with the table.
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

import com.caldetro.caldetro.api.model.Course;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CourseDaoImpl implements CourseDao {
  /**
   * Database shared by the insert adapter, the delete statement and every query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Course> __insertionAdapterOfCourse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CourseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are bound by position, so the bind indices 1 to 12 must follow the column order
    // in the INSERT text.
    this.__insertionAdapterOfCourse = new EntityInsertionAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row fail the statement with an exception; since insertAll
        // wraps the batch in one transaction, the whole batch is then rolled back.
        return "INSERT OR ABORT INTO `Course` (`id`,`courseCode`,`courseCodeAr`,`courseName`,`courseNameAr`,`courseSource`,`courseSourceAr`,`imageUrl`,`commission`,`commissionDouble`,`type`,`offeringPackages`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
        // Nullable fields bind SQL NULL rather than passing null to bindString or bindLong; a
        // Course with no id, for example, stores NULL in column 1.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCourseCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseCode());
        }
        if (value.getCourseCodeAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseCodeAr());
        }
        if (value.getCourseName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCourseName());
        }
        if (value.getCourseNameAr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCourseNameAr());
        }
        if (value.getCourseSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCourseSource());
        }
        if (value.getCourseSourceAr() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCourseSourceAr());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        // commission and commissionDouble are bound directly, with no null branch.
        stmt.bindLong(9, value.getCommission());
        stmt.bindDouble(10, value.getCommissionDouble());
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        final int _tmp;
        // SQLite has no boolean type, so offeringPackages is stored as 1 or 0.
        _tmp = value.isOfferingPackages() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    // The delete statement is compiled once and reused through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Course";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Course> courses) {
    // Room check that this blocking method is not running inside a suspending coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert writes each list element in turn; an empty list writes nothing but still commits.
      __insertionAdapterOfCourse.insert(courses);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; an exception during insert
      // skips that call, and the batch is rolled back.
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
      // The statement goes back to the shared pool only after the transaction ends, even when the
      // delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Course>> getAllCourses() {
    final String _sql = "select * from Course";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs on every change to the Course table reported by the invalidation
    // tracker; false means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Course"}, false, new Callable<List<Course>>() {
      @Override
      public List<Course> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run; a missing column throws instead of
          // reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCourseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "courseCode");
          final int _cursorIndexOfCourseCodeAr = CursorUtil.getColumnIndexOrThrow(_cursor, "courseCodeAr");
          final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseName");
          final int _cursorIndexOfCourseNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "courseNameAr");
          final int _cursorIndexOfCourseSource = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSource");
          final int _cursorIndexOfCourseSourceAr = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSourceAr");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "commission");
          final int _cursorIndexOfCommissionDouble = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionDouble");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOfferingPackages = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringPackages");
          // Sized to the row count to avoid regrowth.
          final List<Course> _result = new ArrayList<Course>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Course _item;
            _item = new Course();
            final Long _tmpId;
            // isNull is checked first so that a NULL id stays null in the Long field.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _item.setCourseCode(_cursor.getString(_cursorIndexOfCourseCode));
            _item.setCourseCodeAr(_cursor.getString(_cursorIndexOfCourseCodeAr));
            _item.setCourseName(_cursor.getString(_cursorIndexOfCourseName));
            _item.setCourseNameAr(_cursor.getString(_cursorIndexOfCourseNameAr));
            _item.setCourseSource(_cursor.getString(_cursorIndexOfCourseSource));
            _item.setCourseSourceAr(_cursor.getString(_cursorIndexOfCourseSourceAr));
            _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
            _item.setCommission(_cursor.getInt(_cursorIndexOfCommission));
            _item.setCommissionDouble(_cursor.getDouble(_cursorIndexOfCommissionDouble));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpOfferingPackages;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOfferingPackages);
            // Any non-zero stored value reads back as true.
            _tmpOfferingPackages = _tmp != 0;
            _item.setOfferingPackages(_tmpOfferingPackages);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object must outlive every re-run of call, so it is released only when
      // this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
