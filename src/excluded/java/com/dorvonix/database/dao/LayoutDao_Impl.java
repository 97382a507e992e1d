/*
 * Maps LayoutDbModel rows of the layouts table to and from SQLite through Room, offering
 * suspending writes, one-shot suspending reads, Flow reads that re-emit, and two blocking calls.
 * Writes go through helpers built once in the constructor: an upsert adapter that inserts and
 * falls back to an update on a key conflict, a delete adapter keyed on object_uuid plus uuid, and
 * shared prepared statements for bulk deletes, each acquired, bound, run inside a transaction and
 * released in a finally block. Reads bind arguments into a pooled RoomSQLiteQuery, walk a Cursor
 * and rebuild each row column by column, turning stored 0/1 integers back into booleans and SQL
 * NULL into Java null. Flow reads register the layouts table so Room re-runs the same bound query
 * whenever that table changes, which is why their query objects are released only in finalize.
 */
package com.dorvonix.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvonix.database.entities.LayoutDbModel;
import com.dorvonix.database.entities.LayoutPropertiesForGroupDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * All state lives in final fields set in the constructor: the database handle and the statement
 * helpers bound to it. Every method below reads or writes only the layouts table through them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LayoutDao_Impl implements LayoutDao {
  // Database that every statement, transaction and table-invalidation-tracked flow runs against.
  // Each adapter and shared statement below is built on this same instance, so they all share its
  // connections and its transaction state.
  private final RoomDatabase db;

  // Deletes the single row matched by the object_uuid and uuid pair. deleteLayout uses it, and no
  // other field of the passed entity affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<LayoutDbModel> __deletionAdapterOfLayoutDbModel;

  // Pairs an insert adapter with an update adapter. upsert tries the insert first and, when the
  // insert hits a unique-key conflict, runs the update instead, so updateLayout both creates new
  // rows and overwrites existing ones.
  private final EntityUpsertionAdapter<LayoutDbModel> __upsertionAdapterOfLayoutDbModel;

  // Reusable compiled statement. acquire hands the statement out for binding, and release must
  // follow so the next caller can take it again; the deleting methods below keep that pairing by
  // releasing in an outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecentSynthesized;

  // Unparameterised statement that empties the table; it is acquired and released the same way as
  // the others even though nothing is bound.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLayouts;

  // Statement with no parameters; its filter on object_uuid lives entirely in the SQL text.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLayoutsWithObjectUuid;

  // Takes one bound string, the object_uuid whose rows are removed.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLayoutByObjectUuid;

  // Takes one bound string, the device_mac whose rows are removed.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLayoutByDeviceMac;

  // Builds every write helper up front so each method only acquires and binds. The SQL returned by
  // each createQuery is compiled when its statement is first acquired, not here, so a malformed
  // query would surface at its first use rather than at construction.
  public LayoutDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__deletionAdapterOfLayoutDbModel = new EntityDeletionOrUpdateAdapter<LayoutDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The object_uuid plus uuid pair is the row identity shared with the update branch of the
        // upsert; a layout whose other fields differ from the stored row still matches and is
        // deleted.
        return "DELETE FROM `layouts` WHERE `object_uuid` = ? AND `uuid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LayoutDbModel entity) {
        // Both key getters are bound without a null check, unlike the nullable columns in the
        // insert binder, so the entity must carry values for both before it is deleted.
        statement.bindString(1, entity.getObjectUuid());
        statement.bindString(2, entity.getUuid());
      }
    };
    this.__upsertionAdapterOfLayoutDbModel = new EntityUpsertionAdapter<LayoutDbModel>(new EntityInsertionAdapter<LayoutDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists all 19 columns in a fixed order, and the placeholder positions must match the bind
        // indices below one for one. Adding a column means extending this list, the VALUES
        // placeholders, this binder, the update adapter and every reader that calls the
        // LayoutDbModel constructor.
        return "INSERT INTO `layouts` (`uuid`,`id`,`object_id`,`object_uuid`,`device_mac`,`name`,`geometry`,`aspect_xy`,`aspect_xz`,`coords`,`source`,`synthesized`,`image_url`,`created`,`updated`,`pending`,`deleted`,`actionStatus`,`dateLastWritePending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LayoutDbModel entity) {
        // uuid is bound without a null check, like object_uuid, coords and actionStatus further
        // down; the remaining reference fields go through the isNull-style branches.
        statement.bindString(1, entity.getUuid());
        // A null Integer id is stored as SQL NULL rather than 0, so an absent id stays
        // distinguishable from an id of zero when read back by the isNull check in the readers.
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId());
        }
        if (entity.getObjectId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getObjectId());
        }
        // object_uuid is always bound as text here, so rows written through this adapter have a
        // non-null object_uuid; the bulk delete filtering on non-null object_uuid depends on that
        // value.
        statement.bindString(4, entity.getObjectUuid());
        if (entity.getDeviceMac() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeviceMac());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getGeometry() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGeometry());
        }
        // Aspect values are primitive doubles and always bound, so there is no NULL case for
        // either column.
        statement.bindDouble(8, entity.getAspectXY());
        statement.bindDouble(9, entity.getAspectXZ());
        statement.bindString(10, entity.getCoords());
        if (entity.getSource() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSource());
        }
        // The nullable Boolean becomes a three-state column: true is stored as 1, false as 0 and
        // null as SQL NULL. The readers reverse this mapping, so all three states survive a write
        // and read round trip.
        final Integer _tmp;
        if (entity.getSynthesized() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getSynthesized() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getImageUrl());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCreated());
        }
        if (entity.getUpdated() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUpdated());
        }
        // pending and deleted are primitive booleans and are always stored as exactly 0 or 1.
        // getPendingLayout counts rows with pending=1, which works only because of this encoding.
        final int _tmp_1 = entity.getPending() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        // actionStatus is bound without a null check, so the entity must always carry a value for
        // it.
        statement.bindString(18, entity.getActionStatus());
        // Stored as a 64-bit integer and read back with getLong, so the full long range is kept.
        statement.bindLong(19, entity.getDateLastWritePending());
      }
    }, new EntityDeletionOrUpdateAdapter<LayoutDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The same 19 SET columns appear in the same order as the insert, followed by two WHERE
        // placeholders, 21 in all. The key columns appear both in SET (positions 1 and 4) and in
        // WHERE (positions 20 and 21), so the matched row is rewritten in place with its own key
        // values.
        return "UPDATE `layouts` SET `uuid` = ?,`id` = ?,`object_id` = ?,`object_uuid` = ?,`device_mac` = ?,`name` = ?,`geometry` = ?,`aspect_xy` = ?,`aspect_xz` = ?,`coords` = ?,`source` = ?,`synthesized` = ?,`image_url` = ?,`created` = ?,`updated` = ?,`pending` = ?,`deleted` = ?,`actionStatus` = ?,`dateLastWritePending` = ? WHERE `object_uuid` = ? AND `uuid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LayoutDbModel entity) {
        // Positions 1 to 19 bind exactly as in the insert binder above; a change to one binder
        // must be repeated in the other or inserts and updates would store the same entity
        // differently.
        statement.bindString(1, entity.getUuid());
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId());
        }
        if (entity.getObjectId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getObjectId());
        }
        statement.bindString(4, entity.getObjectUuid());
        if (entity.getDeviceMac() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeviceMac());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getGeometry() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGeometry());
        }
        statement.bindDouble(8, entity.getAspectXY());
        statement.bindDouble(9, entity.getAspectXZ());
        statement.bindString(10, entity.getCoords());
        if (entity.getSource() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSource());
        }
        // Same true to 1, false to 0, null to NULL mapping as the insert, so an upsert that falls
        // back to update stores the flag the same way a fresh insert would.
        final Integer _tmp;
        if (entity.getSynthesized() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getSynthesized() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getImageUrl());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCreated());
        }
        if (entity.getUpdated() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUpdated());
        }
        final int _tmp_1 = entity.getPending() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        statement.bindString(18, entity.getActionStatus());
        statement.bindLong(19, entity.getDateLastWritePending());
        // WHERE binds follow the SET values: object_uuid at 20 and uuid at 21, matching the order
        // written in the UPDATE text.
        statement.bindString(20, entity.getObjectUuid());
        statement.bindString(21, entity.getUuid());
      }
    });
    this.__preparedStmtOfDeleteAllRecentSynthesized = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only rows of the given object whose synthesized flag is 1; rows with synthesized
        // 0 or NULL are kept. The comparison against the bound string is strict, so with a bound
        // value of "5" a row whose updated is "6" is removed, one equal to "5" stays, and a NULL
        // updated never matches because comparing with NULL is not true.
        final String _query = "DELETE FROM layouts WHERE object_uuid=? AND synthesized = 1 AND updated > ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLayouts = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unconditional delete of every row; deleteAllLayouts returns how many rows it removed.
        final String _query = "DELETE FROM layouts";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLayoutsWithObjectUuid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose object_uuid holds a non-empty value, so only rows with NULL or
        // empty-string object_uuid survive.
        final String _query = "DELETE FROM layouts where object_uuid is not null and object_uuid!=''";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLayoutByObjectUuid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Equality with the bound value never matches rows whose object_uuid is NULL.
        final String _query = "DELETE FROM layouts where object_uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLayoutByDeviceMac = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows with a NULL device_mac, which the binders allow, are never matched by this
        // equality.
        final String _query = "DELETE FROM layouts where device_mac=?";
        return _query;
      }
    };
  }

  // Runs on Room's transaction dispatcher (the true flag) and wraps the upsert in an explicit
  // transaction, so the insert attempt and any fallback update commit or roll back together.
  @Override
  public Object updateLayout(final LayoutDbModel layout, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __upsertionAdapterOfLayoutDbModel.upsert(layout);
          // setTransactionSuccessful must come before endTransaction; if upsert throws, the flag
          // is never set and endTransaction rolls the transaction back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the delete adapter inside a transaction on the transaction dispatcher. The affected-row
  // count from handle is not returned, so deleting a layout with no matching row completes
  // silently.
  @Override
  public Object deleteLayout(final LayoutDbModel layout,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfLayoutDbModel.handle(layout);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending wrapper around the synthesized-row delete; both arguments are bound as strings into
  // the shared statement before the transaction starts.
  @Override
  public Object deleteAllRecentSynthesized(final String objectUuid, final String limitDate,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken before binding; from here on it belongs to this call until
        // released below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecentSynthesized.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, objectUuid);
        _argIndex = 2;
        _stmt.bindString(_argIndex, limitDate);
        try {
          db.beginTransaction();
          try {
            // The removed-row count is discarded; callers only learn that the call completed.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // The outer finally returns the statement to its owner whether the delete succeeds or
          // throws, so a failed call does not leave it held.
          __preparedStmtOfDeleteAllRecentSynthesized.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows deleted, 0 for an already empty table. The count is boxed to
  // Integer because Callable needs a reference type.
  @Override
  public Object deleteAllLayouts(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLayouts.acquire();
        try {
          db.beginTransaction();
          try {
            // executeUpdateDelete reports the number of rows the DELETE touched.
            final Integer _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllLayouts.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking variant that runs on the caller's thread and returns how many rows were removed.
  @Override
  public int deleteAllLayoutsWithObjectUuid() {
    // Room rejects blocking DAO calls made from inside a suspending transaction; this check raises
    // that error before the statement is acquired.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLayoutsWithObjectUuid.acquire();
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLayoutsWithObjectUuid.release(_stmt);
    }
  }

  // Deletes every row of one object and returns how many were removed, 0 when none matched.
  @Override
  public Object deleteLayoutByObjectUuid(final String objectUuid,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLayoutByObjectUuid.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, objectUuid);
        try {
          db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteLayoutByObjectUuid.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row carrying the given device_mac and returns the removed-row count.
  @Override
  public Object deleteLayoutByDeviceMac(final String deviceMac,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLayoutByDeviceMac.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, deviceMac);
        try {
          db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteLayoutByDeviceMac.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the full table as a list and re-emits whenever the layouts table is invalidated. The
  // single RoomSQLiteQuery acquired here is reused by every re-run of the Callable.
  @Override
  public Flow<List<LayoutDbModel>> getAllLayouts() {
    final String _sql = "SELECT * FROM layouts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs each query outside a transaction, and the table array names what Room
    // watches to trigger a re-run.
    return CoroutinesRoom.createFlow(db, false, new String[] {"layouts"}, new Callable<List<LayoutDbModel>>() {
      @Override
      @NonNull
      public List<LayoutDbModel> call() throws Exception {
        // false asks DBUtil not to copy the cursor and null supplies no cancellation signal; the
        // cursor is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indices are looked up by name once per run because SELECT * gives no positional
          // guarantee; a missing column throws IllegalArgumentException instead of silently
          // reading the wrong field.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
          final int _cursorIndexOfObjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "object_uuid");
          final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
          final int _cursorIndexOfAspectXY = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xy");
          final int _cursorIndexOfAspectXZ = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xz");
          final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSynthesized = CursorUtil.getColumnIndexOrThrow(_cursor, "synthesized");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "actionStatus");
          final int _cursorIndexOfDateLastWritePending = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastWritePending");
          // getCount presizes the list; an empty table yields an empty list, never null.
          final List<LayoutDbModel> _result = new ArrayList<LayoutDbModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LayoutDbModel _item;
            final String _tmpUuid;
            // uuid, object_uuid, coords and actionStatus are read without isNull checks, mirroring
            // how the binders always write them.
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              // The id column is read as an int into the nullable Integer; NULL stays null through
              // the branch above.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
            }
            final String _tmpObjectUuid;
            _tmpObjectUuid = _cursor.getString(_cursorIndexOfObjectUuid);
            final String _tmpDeviceMac;
            if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
              _tmpDeviceMac = null;
            } else {
              _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGeometry;
            if (_cursor.isNull(_cursorIndexOfGeometry)) {
              _tmpGeometry = null;
            } else {
              _tmpGeometry = _cursor.getString(_cursorIndexOfGeometry);
            }
            final double _tmpAspectXY;
            _tmpAspectXY = _cursor.getDouble(_cursorIndexOfAspectXY);
            final double _tmpAspectXZ;
            _tmpAspectXZ = _cursor.getDouble(_cursorIndexOfAspectXZ);
            final String _tmpCoords;
            _tmpCoords = _cursor.getString(_cursorIndexOfCoords);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Boolean _tmpSynthesized;
            final Integer _tmp;
            // Reverses the three-state encoding: NULL becomes null, 0 becomes false, and any other
            // integer becomes true, so a stored 2 would also read as true.
            if (_cursor.isNull(_cursorIndexOfSynthesized)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSynthesized);
            }
            if (_tmp == null) {
              _tmpSynthesized = null;
            } else {
              _tmpSynthesized = _tmp != 0;
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final String _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
            }
            final boolean _tmpPending;
            final int _tmp_1;
            // pending and deleted are read as plain ints with no null check; nonzero means true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            final String _tmpActionStatus;
            _tmpActionStatus = _cursor.getString(_cursorIndexOfActionStatus);
            final long _tmpDateLastWritePending;
            _tmpDateLastWritePending = _cursor.getLong(_cursorIndexOfDateLastWritePending);
            // Constructor arguments are positional in column order, so swapping two same-typed
            // arguments such as the aspect doubles or adjacent strings would compile yet store
            // data in the wrong fields.
            _item = new LayoutDbModel(_tmpUuid,_tmpId,_tmpObjectId,_tmpObjectUuid,_tmpDeviceMac,_tmpName,_tmpGeometry,_tmpAspectXY,_tmpAspectXZ,_tmpCoords,_tmpSource,_tmpSynthesized,_tmpImageUrl,_tmpCreated,_tmpUpdated,_tmpPending,_tmpDeleted,_tmpActionStatus,_tmpDateLastWritePending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query is released only when this Callable is collected, because the flow
      // re-runs the same bound query on every invalidation and releasing it after one run would
      // leave later runs without it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of every row for a device_mac, newest updated value first, empty list when
  // nothing matches.
  @Override
  public Object getLayoutByDeviceMac(final String deviceMac,
      final Continuation<? super List<LayoutDbModel>> $completion) {
    // With DESC, rows whose updated is NULL come last, because SQLite sorts NULL below every other
    // value.
    final String _sql = "SELECT * FROM layouts where device_mac=? order by updated desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, deviceMac);
    // The signal is handed to CoroutinesRoom.execute so cancelling the calling coroutine can
    // cancel the pending work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the query on Room's query dispatcher rather than inside a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<LayoutDbModel>>() {
      @Override
      @NonNull
      public List<LayoutDbModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
          final int _cursorIndexOfObjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "object_uuid");
          final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
          final int _cursorIndexOfAspectXY = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xy");
          final int _cursorIndexOfAspectXZ = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xz");
          final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSynthesized = CursorUtil.getColumnIndexOrThrow(_cursor, "synthesized");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "actionStatus");
          final int _cursorIndexOfDateLastWritePending = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastWritePending");
          // Zero matches yield an empty list; the mapping below repeats the full-row conversion
          // used by getAllLayouts.
          final List<LayoutDbModel> _result = new ArrayList<LayoutDbModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LayoutDbModel _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
            }
            final String _tmpObjectUuid;
            _tmpObjectUuid = _cursor.getString(_cursorIndexOfObjectUuid);
            final String _tmpDeviceMac;
            if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
              _tmpDeviceMac = null;
            } else {
              _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGeometry;
            if (_cursor.isNull(_cursorIndexOfGeometry)) {
              _tmpGeometry = null;
            } else {
              _tmpGeometry = _cursor.getString(_cursorIndexOfGeometry);
            }
            final double _tmpAspectXY;
            _tmpAspectXY = _cursor.getDouble(_cursorIndexOfAspectXY);
            final double _tmpAspectXZ;
            _tmpAspectXZ = _cursor.getDouble(_cursorIndexOfAspectXZ);
            final String _tmpCoords;
            _tmpCoords = _cursor.getString(_cursorIndexOfCoords);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Boolean _tmpSynthesized;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSynthesized)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSynthesized);
            }
            if (_tmp == null) {
              _tmpSynthesized = null;
            } else {
              _tmpSynthesized = _tmp != 0;
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final String _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
            }
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            final String _tmpActionStatus;
            _tmpActionStatus = _cursor.getString(_cursorIndexOfActionStatus);
            final long _tmpDateLastWritePending;
            _tmpDateLastWritePending = _cursor.getLong(_cursorIndexOfDateLastWritePending);
            _item = new LayoutDbModel(_tmpUuid,_tmpId,_tmpObjectId,_tmpObjectUuid,_tmpDeviceMac,_tmpName,_tmpGeometry,_tmpAspectXY,_tmpAspectXZ,_tmpCoords,_tmpSource,_tmpSynthesized,_tmpImageUrl,_tmpCreated,_tmpUpdated,_tmpPending,_tmpDeleted,_tmpActionStatus,_tmpDateLastWritePending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot read returns its query to the pool immediately after the cursor closes,
          // unlike the flows, which keep theirs for later re-runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot read of every row for an object, newest updated first. It runs on the transaction
  // dispatcher and opens its own transaction around the query, so the rows are read as one
  // consistent view.
  @Override
  public Object getLayoutByObjectUuid(final String uuid,
      final Continuation<? super List<LayoutDbModel>> $completion) {
    final String _sql = "SELECT * FROM layouts where object_uuid=? order by updated desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<LayoutDbModel>>() {
      @Override
      @NonNull
      public List<LayoutDbModel> call() throws Exception {
        db.beginTransaction();
        try {
          // The query runs only after beginTransaction, so it executes on the connection that
          // holds the transaction.
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfObjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "object_uuid");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
            final int _cursorIndexOfAspectXY = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xy");
            final int _cursorIndexOfAspectXZ = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xz");
            final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfSynthesized = CursorUtil.getColumnIndexOrThrow(_cursor, "synthesized");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "actionStatus");
            final int _cursorIndexOfDateLastWritePending = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastWritePending");
            final List<LayoutDbModel> _result = new ArrayList<LayoutDbModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LayoutDbModel _item;
              final String _tmpUuid;
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final Integer _tmpObjectId;
              if (_cursor.isNull(_cursorIndexOfObjectId)) {
                _tmpObjectId = null;
              } else {
                _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
              }
              final String _tmpObjectUuid;
              _tmpObjectUuid = _cursor.getString(_cursorIndexOfObjectUuid);
              final String _tmpDeviceMac;
              if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
                _tmpDeviceMac = null;
              } else {
                _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpGeometry;
              if (_cursor.isNull(_cursorIndexOfGeometry)) {
                _tmpGeometry = null;
              } else {
                _tmpGeometry = _cursor.getString(_cursorIndexOfGeometry);
              }
              final double _tmpAspectXY;
              _tmpAspectXY = _cursor.getDouble(_cursorIndexOfAspectXY);
              final double _tmpAspectXZ;
              _tmpAspectXZ = _cursor.getDouble(_cursorIndexOfAspectXZ);
              final String _tmpCoords;
              _tmpCoords = _cursor.getString(_cursorIndexOfCoords);
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
              }
              final Boolean _tmpSynthesized;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfSynthesized)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfSynthesized);
              }
              if (_tmp == null) {
                _tmpSynthesized = null;
              } else {
                _tmpSynthesized = _tmp != 0;
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpCreated;
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmpCreated = null;
              } else {
                _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
              }
              final String _tmpUpdated;
              if (_cursor.isNull(_cursorIndexOfUpdated)) {
                _tmpUpdated = null;
              } else {
                _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
              }
              final boolean _tmpPending;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
              _tmpPending = _tmp_1 != 0;
              final boolean _tmpDeleted;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_2 != 0;
              final String _tmpActionStatus;
              _tmpActionStatus = _cursor.getString(_cursorIndexOfActionStatus);
              final long _tmpDateLastWritePending;
              _tmpDateLastWritePending = _cursor.getLong(_cursorIndexOfDateLastWritePending);
              _item = new LayoutDbModel(_tmpUuid,_tmpId,_tmpObjectId,_tmpObjectUuid,_tmpDeviceMac,_tmpName,_tmpGeometry,_tmpAspectXY,_tmpAspectXZ,_tmpCoords,_tmpSource,_tmpSynthesized,_tmpImageUrl,_tmpCreated,_tmpUpdated,_tmpPending,_tmpDeleted,_tmpActionStatus,_tmpDateLastWritePending);
              _result.add(_item);
            }
            // Success is marked only after every row is mapped; an exception part way through
            // skips this, and endTransaction then rolls back, which changes nothing since only a
            // read ran.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // endTransaction runs after the inner finally has closed the cursor and released the
          // query, so the transaction closes last.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns one Boolean per row of the object, newest updated first, empty when the object has no
  // rows. The query runs inside its own transaction like getLayoutByObjectUuid.
  @Override
  public Object getLayoutPendingByObjectUuid(final String objectUuid,
      final Continuation<? super List<Boolean>> $completion) {
    final String _sql = "SELECT pending FROM layouts where object_uuid=? order by updated desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, objectUuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<Boolean>>() {
      @Override
      @NonNull
      public List<Boolean> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final List<Boolean> _result = new ArrayList<Boolean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Boolean _item;
              final int _tmp;
              // Column 0 is pending, the only selected column; it is read with no null check since
              // the binders always write 0 or 1.
              _tmp = _cursor.getInt(0);
              _item = _tmp != 0;
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a list of at most one updated string. The list is empty when no row has the uuid, and
  // its single element is null only when every matching row has a NULL updated, since DESC sorts
  // NULLs last.
  @Override
  public Object getLayoutUpdateDateByUuid(final String uuid,
      final Continuation<? super List<String>> $completion) {
    // LIMIT 1 after ordering keeps only the largest updated value among rows sharing this uuid.
    final String _sql = "SELECT updated FROM layouts where uuid=? ORDER BY updated DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The element is nullable because the updated column may hold NULL.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns synthesized and source of the most recently updated row for the object, as a list of
  // zero or one element because of LIMIT 1.
  @Override
  public Object getLayoutPropertiesForGroupCreationByObjectUuid(final String objectUuid,
      final Continuation<? super List<LayoutPropertiesForGroupDb>> $completion) {
    final String _sql = "SELECT synthesized,source FROM layouts where object_uuid=? ORDER BY updated DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, objectUuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<LayoutPropertiesForGroupDb>>() {
      @Override
      @NonNull
      public List<LayoutPropertiesForGroupDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<LayoutPropertiesForGroupDb> _result = new ArrayList<LayoutPropertiesForGroupDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LayoutPropertiesForGroupDb _item;
            final boolean _tmpSynthesized;
            final int _tmp;
            // Unlike the full-row readers, synthesized is read with no isNull check into a
            // primitive boolean; any nonzero value gives true.
            _tmp = _cursor.getInt(0);
            _tmpSynthesized = _tmp != 0;
            final String _tmpSource;
            // source is optional, so a NULL becomes a null string, while index 1 is fixed by the
            // SELECT column order.
            if (_cursor.isNull(1)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(1);
            }
            // Arguments follow the SELECT order: synthesized first, then source.
            _item = new LayoutPropertiesForGroupDb(_tmpSynthesized,_tmpSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the first row with the given uuid, or null when none exists, and re-emits whenever any
  // row of the layouts table changes, including rows with other uuids.
  @Override
  public Flow<LayoutDbModel> getLayoutByUuid(final String uuid) {
    final String _sql = "SELECT * FROM layouts where uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    return CoroutinesRoom.createFlow(db, false, new String[] {"layouts"}, new Callable<LayoutDbModel>() {
      @Override
      @Nullable
      public LayoutDbModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
          final int _cursorIndexOfObjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "object_uuid");
          final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
          final int _cursorIndexOfAspectXY = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xy");
          final int _cursorIndexOfAspectXZ = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xz");
          final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSynthesized = CursorUtil.getColumnIndexOrThrow(_cursor, "synthesized");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "actionStatus");
          final int _cursorIndexOfDateLastWritePending = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastWritePending");
          final LayoutDbModel _result;
          // Only the first row is mapped. Rows are identified by object_uuid plus uuid, so several
          // rows may share a uuid, and without ORDER BY which one SQL returns first is not fixed.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
            }
            final String _tmpObjectUuid;
            _tmpObjectUuid = _cursor.getString(_cursorIndexOfObjectUuid);
            final String _tmpDeviceMac;
            if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
              _tmpDeviceMac = null;
            } else {
              _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpGeometry;
            if (_cursor.isNull(_cursorIndexOfGeometry)) {
              _tmpGeometry = null;
            } else {
              _tmpGeometry = _cursor.getString(_cursorIndexOfGeometry);
            }
            final double _tmpAspectXY;
            _tmpAspectXY = _cursor.getDouble(_cursorIndexOfAspectXY);
            final double _tmpAspectXZ;
            _tmpAspectXZ = _cursor.getDouble(_cursorIndexOfAspectXZ);
            final String _tmpCoords;
            _tmpCoords = _cursor.getString(_cursorIndexOfCoords);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Boolean _tmpSynthesized;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSynthesized)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSynthesized);
            }
            if (_tmp == null) {
              _tmpSynthesized = null;
            } else {
              _tmpSynthesized = _tmp != 0;
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final String _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
            }
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            final String _tmpActionStatus;
            _tmpActionStatus = _cursor.getString(_cursorIndexOfActionStatus);
            final long _tmpDateLastWritePending;
            _tmpDateLastWritePending = _cursor.getLong(_cursorIndexOfDateLastWritePending);
            _result = new LayoutDbModel(_tmpUuid,_tmpId,_tmpObjectId,_tmpObjectUuid,_tmpDeviceMac,_tmpName,_tmpGeometry,_tmpAspectXY,_tmpAspectXZ,_tmpCoords,_tmpSource,_tmpSynthesized,_tmpImageUrl,_tmpCreated,_tmpUpdated,_tmpPending,_tmpDeleted,_tmpActionStatus,_tmpDateLastWritePending);
          } else {
            // No matching row produces a null emission rather than an exception, which is why call
            // is annotated Nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as the other flows, because every re-emission reuses this bound
      // query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking twin of getLayoutByUuid: same query and mapping, returned once on the caller's
  // thread, null when no row matches.
  @Override
  public LayoutDbModel getLayoutByUuidNoFLow(final String uuid) {
    final String _sql = "SELECT * FROM layouts where uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    // The check comes after binding but before the query, so a rejected call still holds an
    // acquired query object.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfObjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "object_uuid");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry");
      final int _cursorIndexOfAspectXY = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xy");
      final int _cursorIndexOfAspectXZ = CursorUtil.getColumnIndexOrThrow(_cursor, "aspect_xz");
      final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSynthesized = CursorUtil.getColumnIndexOrThrow(_cursor, "synthesized");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "actionStatus");
      final int _cursorIndexOfDateLastWritePending = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastWritePending");
      final LayoutDbModel _result;
      // Same first-row-only rule as the flow version; later rows with the same uuid are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getInt(_cursorIndexOfObjectId);
        }
        final String _tmpObjectUuid;
        _tmpObjectUuid = _cursor.getString(_cursorIndexOfObjectUuid);
        final String _tmpDeviceMac;
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _tmpDeviceMac = null;
        } else {
          _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpGeometry;
        if (_cursor.isNull(_cursorIndexOfGeometry)) {
          _tmpGeometry = null;
        } else {
          _tmpGeometry = _cursor.getString(_cursorIndexOfGeometry);
        }
        final double _tmpAspectXY;
        _tmpAspectXY = _cursor.getDouble(_cursorIndexOfAspectXY);
        final double _tmpAspectXZ;
        _tmpAspectXZ = _cursor.getDouble(_cursorIndexOfAspectXZ);
        final String _tmpCoords;
        _tmpCoords = _cursor.getString(_cursorIndexOfCoords);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final Boolean _tmpSynthesized;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSynthesized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSynthesized);
        }
        if (_tmp == null) {
          _tmpSynthesized = null;
        } else {
          _tmpSynthesized = _tmp != 0;
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        }
        final String _tmpUpdated;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmpUpdated = null;
        } else {
          _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
        }
        final boolean _tmpPending;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
        _tmpPending = _tmp_1 != 0;
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        final String _tmpActionStatus;
        _tmpActionStatus = _cursor.getString(_cursorIndexOfActionStatus);
        final long _tmpDateLastWritePending;
        _tmpDateLastWritePending = _cursor.getLong(_cursorIndexOfDateLastWritePending);
        _result = new LayoutDbModel(_tmpUuid,_tmpId,_tmpObjectId,_tmpObjectUuid,_tmpDeviceMac,_tmpName,_tmpGeometry,_tmpAspectXY,_tmpAspectXZ,_tmpCoords,_tmpSource,_tmpSynthesized,_tmpImageUrl,_tmpCreated,_tmpUpdated,_tmpPending,_tmpDeleted,_tmpActionStatus,_tmpDateLastWritePending);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single read, since nothing re-runs this query.
      _statement.release();
    }
  }

  // Emits the number of rows whose pending column is 1 and re-emits on every change to the layouts
  // table.
  @Override
  public Flow<Integer> getPendingLayout() {
    final String _sql = "SELECT COUNT(*) FROM layouts where pending=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(db, false, new String[] {"layouts"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, even on an empty table, so the 0 fallback only
          // guards an unexpected empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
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

  // Reports that no type converters are needed: every field maps to an SQLite type through the
  // inline conversions above, such as booleans to 0/1 integers.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
