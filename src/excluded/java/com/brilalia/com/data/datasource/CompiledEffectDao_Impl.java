/*
 * Maps CompiledEffect objects to and from rows of the compiled_effect table through Room, and
 * exposes each operation as a suspending call that CoroutinesRoom runs off the caller's thread.
 * The constructor builds one statement helper per write shape: two inserts that differ only in
 * conflict policy, a delete and an update keyed by uuid, and three bulk deletes (the whole table,
 * by layoutUUID, or by sourceUUID). Writes run inside an explicit begin, mark-successful, end
 * transaction, so an exception rolls them back. Reads acquire a pooled query, bind arguments in
 * placeholder order, and turn each cursor row into a CompiledEffect, keeping nullable numeric
 * columns as null. Shared statements and pooled queries are released in finally blocks, and every
 * helper shares the one RoomDatabase given to the constructor.
 */
package com.brilalia.com.data.datasource;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvonix.architecture.persistent.database.model.CompiledEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements CompiledEffectDao with prebuilt statement helpers bound to a single database. Each
 * public method returns Object because it completes through the supplied Continuation rather than
 * by a direct return value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompiledEffectDao_Impl implements CompiledEffectDao {
  // Database that every helper below was built against. It also supplies the transactions and is
  // the target of each CoroutinesRoom.execute call.
  private final RoomDatabase __db;

  // Insert with the ABORT conflict policy, used by insertCompiledEffect. A row whose uuid already
  // exists makes the insert throw instead of overwriting the stored row.
  private final EntityInsertionAdapter<CompiledEffect> __insertionAdapterOfCompiledEffect;

  // Same column list and binding as the field above, but with the REPLACE policy, used by
  // insertCompiledEffectWithReplace. A conflicting row is removed and the new one is written in
  // its place.
  private final EntityInsertionAdapter<CompiledEffect> __insertionAdapterOfCompiledEffect_1;

  // Deletes one row matched on uuid alone. The other fields of the passed object play no part in
  // the match.
  private final EntityDeletionOrUpdateAdapter<CompiledEffect> __deletionAdapterOfCompiledEffect;

  // Rewrites every column of the row whose uuid equals the passed object's uuid.
  private final EntityDeletionOrUpdateAdapter<CompiledEffect> __updateAdapterOfCompiledEffect;

  // Statement with no parameters that empties the table. It is compiled once and reused across
  // calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCompiledEffects;

  // One-parameter delete of all rows for a layoutUUID, reused across calls like the field above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCompiledEffectsForLayout;

  // One-parameter delete of all rows for a sourceUUID. The field name says
  // "DeleteCompiledEffects", but the filter is on sourceUUID.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCompiledEffects;

  // Creates every helper at construction. Each SQL string is compiled only when its helper is
  // first used, so a wrong table or column name surfaces on first use, not here.
  public CompiledEffectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompiledEffect = new EntityInsertionAdapter<CompiledEffect>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind positions below: 1 is uuid, and so on through 9 for
        // frameCount. Adding a column means extending this list and the bind calls together.
        return "INSERT OR ABORT INTO `compiled_effect` (`uuid`,`sourceUUID`,`ledProfile`,`capacity`,`fps`,`layoutUUID`,`parameters`,`parametersHash`,`frameCount`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
        // Every getter is checked for null so that a missing field is written as SQL NULL. Binding
        // it directly would unbox a boxed Integer or Double and throw NullPointerException.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getSourceUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceUuid());
        }
        if (value.getLedProfile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLedProfile());
        }
        if (value.getCapacity() == null) {
          stmt.bindNull(4);
        } else {
          // capacity is widened to a long for binding. The read paths narrow it back with getInt.
          stmt.bindLong(4, value.getCapacity());
        }
        if (value.getFps() == null) {
          stmt.bindNull(5);
        } else {
          // fps is stored through bindDouble and read back with getDouble, so the column keeps its
          // fractional part, for example 29.97.
          stmt.bindDouble(5, value.getFps());
        }
        if (value.getLayoutUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLayoutUuid());
        }
        if (value.getParameters() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParameters());
        }
        if (value.getParametersHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParametersHash());
        }
        // frameCount follows the same pattern as capacity: a boxed value bound as a long, or NULL
        // when absent.
        if (value.getFrameCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFrameCount());
        }
      }
    };
    this.__insertionAdapterOfCompiledEffect_1 = new EntityInsertionAdapter<CompiledEffect>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes any row that conflicts on a unique key before inserting. Calling it with
        // an existing uuid therefore swaps every column, including ones the new object leaves
        // null.
        return "INSERT OR REPLACE INTO `compiled_effect` (`uuid`,`sourceUUID`,`ledProfile`,`capacity`,`fps`,`layoutUUID`,`parameters`,`parametersHash`,`frameCount`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
        // Binding mirrors the ABORT insert field by field, and only the conflict clause in the SQL
        // differs. The two must change together or the columns will shift.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getSourceUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceUuid());
        }
        if (value.getLedProfile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLedProfile());
        }
        if (value.getCapacity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCapacity());
        }
        if (value.getFps() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getFps());
        }
        if (value.getLayoutUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLayoutUuid());
        }
        if (value.getParameters() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParameters());
        }
        if (value.getParametersHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParametersHash());
        }
        if (value.getFrameCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFrameCount());
        }
      }
    };
    this.__deletionAdapterOfCompiledEffect = new EntityDeletionOrUpdateAdapter<CompiledEffect>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on uuid only, so passing an object with stale non-key fields still
        // removes the stored row.
        return "DELETE FROM `compiled_effect` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
        // A null uuid binds NULL. Because `uuid` = NULL is never true in SQL, such an object
        // deletes nothing.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfCompiledEffect = new EntityDeletionOrUpdateAdapter<CompiledEffect>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: the nine SET values, then the uuid in the WHERE clause.
        return "UPDATE OR ABORT `compiled_effect` SET `uuid` = ?,`sourceUUID` = ?,`ledProfile` = ?,`capacity` = ?,`fps` = ?,`layoutUUID` = ?,`parameters` = ?,`parametersHash` = ?,`frameCount` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
        // Positions 1 to 9 repeat the insert binding order exactly, so the SET list and these
        // binds must stay aligned.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getSourceUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceUuid());
        }
        if (value.getLedProfile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLedProfile());
        }
        if (value.getCapacity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCapacity());
        }
        if (value.getFps() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getFps());
        }
        if (value.getLayoutUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLayoutUuid());
        }
        if (value.getParameters() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParameters());
        }
        if (value.getParametersHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParametersHash());
        }
        if (value.getFrameCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFrameCount());
        }
        // Position 10 reuses the uuid bound at position 1, so the row is found and rewritten under
        // its own key, and this update can never change a row's uuid. If no row matches, zero rows
        // are affected and nothing is thrown.
        if (value.getUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteAllCompiledEffects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of compiled_effect is removed.
        final String _query = "DELETE FROM compiled_effect";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCompiledEffectsForLayout = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given layoutUUID. For example, three stored effects for
        // layout "L1" all go in one statement.
        final String _query = "DELETE FROM compiled_effect WHERE layoutUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCompiledEffects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row sharing the given sourceUUID, whatever its layout or profile.
        final String _query = "DELETE FROM compiled_effect where sourceUUID = ?";
        return _query;
      }
    };
  }

  // Suspends until the ABORT insert finishes. The true flag marks this as a write, so
  // CoroutinesRoom runs it on Room's transaction executor.
  @Override
  public Object insertCompiledEffect(final CompiledEffect compiledEffect,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful comes after the insert, so a constraint failure skips it and
        // the endTransaction in finally rolls the transaction back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompiledEffect.insert(compiledEffect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Write path for callers that want upsert behaviour: an existing row with the same uuid is
  // replaced, not rejected.
  @Override
  public Object insertCompiledEffectWithReplace(final CompiledEffect compiledEffect,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the REPLACE adapter. Otherwise the call follows the same transaction steps as
          // insertCompiledEffect.
          __insertionAdapterOfCompiledEffect_1.insert(compiledEffect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Returns Unit, so the changed-row count from handle is discarded and callers cannot tell
  // whether any row matched.
  @Override
  public Object updateCompiledEffect(final CompiledEffect compiledEffect,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the object and runs the UPDATE once. The transaction wraps it so a
          // failure leaves the row as it was.
          __updateAdapterOfCompiledEffect.handle(compiledEffect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Deletes the row whose uuid matches the passed object. If no row has that uuid, the call
  // completes normally with nothing removed.
  @Override
  public Object deleteCompiledEffect(final CompiledEffect compiledEffect,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCompiledEffect.handle(compiledEffect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Removes every row with this sourceUUID. A null argument binds NULL, and since sourceUUID =
  // NULL never matches, it removes nothing.
  @Override
  public Object deleteCompiledEffects(final String sourceUUID,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement, or a fresh one if the cached one is in
        // use. It must be returned through release, which the finally block does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompiledEffects.acquire();
        int _argIndex = 1;
        if (sourceUUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sourceUUID);
        }
        // Binding happens before the transaction begins, and only the execute step sits inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // release runs after endTransaction, so the statement goes back to the helper even when
          // the delete throws.
          __preparedStmtOfDeleteCompiledEffects.release(_stmt);
        }
      }
    }, p1);
  }

  // Clears the table inside its own write transaction. Calling it on an empty table is harmless
  // and affects zero rows.
  @Override
  public Object deleteAllCompiledEffects(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This statement has no parameters, so nothing is bound between acquire and execute.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCompiledEffects.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCompiledEffects.release(_stmt);
        }
      }
    }, p0);
  }

  // Deletes all rows for one layoutUUID. A null layoutUUID matches no rows, because comparisons
  // with NULL are never true.
  @Override
  public Object deleteAllCompiledEffectsForLayout(final String layoutUUID,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCompiledEffectsForLayout.acquire();
        int _argIndex = 1;
        if (layoutUUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, layoutUUID);
        }
        // The delete runs as a single statement inside its own transaction, so either all matching
        // rows go or none do.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCompiledEffectsForLayout.release(_stmt);
        }
      }
    }, p1);
  }

  // Reads the whole table with no ORDER BY, so the list order is whatever SQLite returns. An empty
  // table yields an empty list, not null.
  @Override
  public Object getAllCompiledEffects(final Continuation<? super List<CompiledEffect>> p0) {
    final String _sql = "Select * from compiled_effect";
    // Takes a pooled query object sized for zero arguments. It goes back to the pool in the
    // finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag marks this as a read, so it runs on the query executor without opening a
    // write transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<CompiledEffect>>() {
      @Override
      public List<CompiledEffect> call() throws Exception {
        // maybeCopy is false and the cancellation signal is null, so the cursor is read in place
        // and the query cannot be cancelled while it runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query rather than per row. A missing
          // column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          // getCount sizes the list up front, so it holds every row without growing.
          final List<CompiledEffect> _result = new ArrayList<CompiledEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompiledEffect _item;
            final String _tmpUuid;
            // getString returns null for a NULL column, so the text fields need no isNull check.
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            // isNull is checked first because getInt returns a primitive and cannot represent
            // NULL. The check keeps a missing capacity as null in the object.
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            // Same reasoning for fps: without the check, a NULL column would come back as a plain
            // double instead of null.
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            // frameCount also stays null when the column is NULL, so callers must handle a null
            // frame count.
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            // The argument order must match the CompiledEffect constructor: uuid, sourceUUID,
            // ledProfile, capacity, fps, layoutUUID, parameters, parametersHash, frameCount.
            _item = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes before the query is released, and both steps run even if mapping a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Lists every effect for one sourceUUID, across all layouts and profiles. A null sourceUUID
  // returns an empty list.
  @Override
  public Object getCompiledEffects(final String sourceUUID,
      final Continuation<? super List<CompiledEffect>> p1) {
    final String _sql = "Select * from compiled_effect where sourceUUID=?";
    // The single argument is bound on the calling thread before execute, so the query is complete
    // when the background call runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUUID);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<CompiledEffect>>() {
      @Override
      public List<CompiledEffect> call() throws Exception {
        // Reuses the read pattern of getAllCompiledEffects: same column lookup, same null
        // handling, and one object per row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          // The list starts empty when no row has this sourceUUID, and that empty list is returned
          // as is.
          final List<CompiledEffect> _result = new ArrayList<CompiledEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompiledEffect _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            // Each row becomes a new CompiledEffect, so the list never shares instances between
            // rows.
            _item = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Matches all six columns exactly. capacity and fps arrive as primitives and are never bound as
  // NULL, so rows whose capacity or fps is NULL never match.
  @Override
  public Object getCompiledEffects(final String sourceUUID, final String ledProfile, final int layoutCapacity,
      final double layoutFPS, final String layoutUUID, final String paramsHasc,
      final Continuation<? super List<CompiledEffect>> p6) {
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and capacity =? and fps=? and layoutUUID=? and parametersHash=?";
    // Six placeholders, bound in the order they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (sourceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUUID);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    // layoutCapacity is bound as a long, so capacity = 60 matches a stored 60.
    _statement.bindLong(_argIndex, layoutCapacity);
    _argIndex = 4;
    // fps is compared with = on doubles. A passed 30.0 matches a stored 30.0, but not a stored
    // 29.999999.
    _statement.bindDouble(_argIndex, layoutFPS);
    _argIndex = 5;
    if (layoutUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUUID);
    }
    _argIndex = 6;
    // paramsHasc is the interface's parameter name. A null value binds NULL, and then no row
    // matches.
    if (paramsHasc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paramsHasc);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<CompiledEffect>>() {
      @Override
      public List<CompiledEffect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          // The list holds every row matching all six filters. Several can match when the same key
          // set was stored under different uuids.
          final List<CompiledEffect> _result = new ArrayList<CompiledEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompiledEffect _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            _item = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p6);
  }

  // Looks up one effect by uuid. The result is the matching object, or null when no row has that
  // uuid.
  @Override
  public Object getCompiledEffect(final String uuid,
      final Continuation<? super CompiledEffect> p1) {
    final String _sql = "Select * from compiled_effect where uuid=?";
    // One placeholder. The query object goes back to the pool once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<CompiledEffect>() {
      @Override
      public CompiledEffect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          final CompiledEffect _result;
          // When moveToFirst returns false the result is empty and null is returned. When it
          // returns true, only the first row is mapped.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            // Built from the first row only. Any further rows in the cursor are never visited.
            _result = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Single-result lookup on four keys. It ignores capacity and fps, so when several rows match,
  // only the first one SQLite returns is mapped, and with no ORDER BY that choice is not fixed.
  @Override
  public Object getCompiledEffect(final String sourceUUID, final String ledProfile,
      final String layoutUUID, final String paramsHash,
      final Continuation<? super CompiledEffect> p4) {
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and layoutUUID=? and parametersHash=?";
    // Four placeholders, in the order sourceUUID, ledProfile, layoutUUID, parametersHash.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sourceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUUID);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    if (layoutUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUUID);
    }
    _argIndex = 4;
    // A null paramsHash binds NULL, which matches no row even when the stored parametersHash is
    // also NULL.
    if (paramsHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paramsHash);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<CompiledEffect>() {
      @Override
      public CompiledEffect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          final CompiledEffect _result;
          // Returns null when no row matches all four keys.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            // If rows differing only in capacity or fps share these four keys, which one is mapped
            // here is decided by SQLite's scan order.
            _result = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p4);
  }

  // The same exact-match filter as the six-argument list query, without parametersHash. Rows
  // differing only in their parameter hash are all returned.
  @Override
  public Object getCompiledEffects(final String sourceUUID, final String ledProfile,
      final int layoutCapacity, final double layoutFPS, final String layoutUUID,
      final Continuation<? super List<CompiledEffect>> p5) {
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and capacity =? and fps=? and layoutUUID=?";
    // Five placeholders. capacity and fps come third and fourth, as in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (sourceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUUID);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    // A primitive capacity always binds a number, so this query can never select rows with a NULL
    // capacity.
    _statement.bindLong(_argIndex, layoutCapacity);
    _argIndex = 4;
    // fps again uses exact double equality: a caller passing 59.94 matches only a stored 59.94.
    _statement.bindDouble(_argIndex, layoutFPS);
    _argIndex = 5;
    if (layoutUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUUID);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<CompiledEffect>>() {
      @Override
      public List<CompiledEffect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          // Yields an empty list, not null, when nothing matches the five keys.
          final List<CompiledEffect> _result = new ArrayList<CompiledEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompiledEffect _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            _item = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p5);
  }

  // Single-result lookup on sourceUUID, ledProfile and layoutUUID only. Any parameter set,
  // capacity or fps is accepted, and the first matching row wins.
  @Override
  public Object getCompiledEffect(final String sourceUUID, final String ledProfile,
      final String layoutUUID, final Continuation<? super CompiledEffect> p3) {
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and layoutUUID=?";
    // Three placeholders, one per key column, bound in WHERE order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sourceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUUID);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    // A null layoutUUID binds NULL, so the lookup finds nothing and returns null.
    if (layoutUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUUID);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<CompiledEffect>() {
      @Override
      public CompiledEffect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          final CompiledEffect _result;
          // An empty cursor leads to the null result below. Otherwise the first row is mapped.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            _result = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
          } else {
            // Null here means no stored effect has this source, profile and layout combination.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p3);
  }

  // Despite its singular name this returns a list, filtered with optional conditions. Each
  // nullable argument fills two placeholders, one for an IS NULL test and one for the comparison,
  // so passing null drops that condition.
  @Override
  public Object getCompiledEffect(final String sourceUUID, final String ledProfile,
      final Integer layoutCapacity, final Double layoutFPS, final String layoutUUID,
      final String paramsHasc,
      final Continuation<? super List<CompiledEffect>> p6) {
    // Nine placeholders: sourceUUID, ledProfile, capacity twice, fps twice, layoutUUID, paramsHasc
    // twice. LIKE compares the text forms of both sides and, with no % or _ in the bound value,
    // acts as equality that ignores ASCII case. sourceUUID, ledProfile and layoutUUID stay strict
    // equality tests.
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and (? IS NULL OR capacity LIKE ?) and (? IS NULL OR fps LIKE ?) and layoutUUID=? and (? IS NULL OR parametersHash LIKE ?)";
    // The pool slot is sized for nine arguments, to match the nine ? marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    if (sourceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUUID);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    // Positions 3 and 4 both carry layoutCapacity. With null, (NULL IS NULL) is true and any
    // capacity passes. With 60, the test becomes capacity LIKE 60, which matches a stored 60.
    _argIndex = 3;
    if (layoutCapacity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, layoutCapacity);
    }
    _argIndex = 4;
    if (layoutCapacity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, layoutCapacity);
    }
    // Positions 5 and 6 both carry layoutFPS. A null fps skips the filter; otherwise the stored
    // value's text form must match, so 30.0 matches a stored 30.0.
    _argIndex = 5;
    if (layoutFPS == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindDouble(_argIndex, layoutFPS);
    }
    _argIndex = 6;
    if (layoutFPS == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindDouble(_argIndex, layoutFPS);
    }
    // layoutUUID is a required exact match. Null binds NULL and returns an empty list.
    _argIndex = 7;
    if (layoutUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUUID);
    }
    // Positions 8 and 9 carry paramsHasc. Null accepts any parametersHash, including NULL, and a
    // value containing % or _ would act as a LIKE wildcard.
    _argIndex = 8;
    if (paramsHasc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paramsHasc);
    }
    _argIndex = 9;
    if (paramsHasc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paramsHasc);
    }
    // Runs as a read like the other queries, with the binding already finished on the caller's
    // thread.
    return CoroutinesRoom.execute(__db, false, new Callable<List<CompiledEffect>>() {
      @Override
      public List<CompiledEffect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
          final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
          // An empty list is returned when the required keys match nothing or an optional filter
          // rejects every row.
          final List<CompiledEffect> _result = new ArrayList<CompiledEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompiledEffect _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpSourceUuid;
            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
            final String _tmpLedProfile;
            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
            final Integer _tmpCapacity;
            if (_cursor.isNull(_cursorIndexOfCapacity)) {
              _tmpCapacity = null;
            } else {
              _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            }
            final Double _tmpFps;
            if (_cursor.isNull(_cursorIndexOfFps)) {
              _tmpFps = null;
            } else {
              _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
            }
            final String _tmpLayoutUuid;
            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
            final String _tmpParameters;
            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
            final String _tmpParametersHash;
            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
            final Integer _tmpFrameCount;
            if (_cursor.isNull(_cursorIndexOfFrameCount)) {
              _tmpFrameCount = null;
            } else {
              _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
            }
            // Rows are mapped the same way as in every other read here, so null capacity, fps and
            // frameCount stay null.
            _item = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup order matches the other reads: close the cursor, then return the query to the
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, p6);
  }

  // Runs the interface's default replaceCompiledEffect body inside one Room transaction through
  // withTransaction, so the database work that body does commits or rolls back together.
  @Override
  public Object replaceCompiledEffect(final CompiledEffect oldcompiledEffect,
      final CompiledEffect newcompiledEffect, final Continuation<? super Unit> p2) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation) {
        // Passing this instance gives the default body access to the DAO methods above. Its result
        // becomes the result of the transaction block.
        return CompiledEffectDao.DefaultImpls.replaceCompiledEffect(CompiledEffectDao_Impl.this, oldcompiledEffect, newcompiledEffect, continuation);
      }
    }, p2);
  }
}
