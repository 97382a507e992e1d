/*
 * Implements NativeEffectDao over a Room database as suspend functions: each method hands a
 * Callable to CoroutinesRoom.execute with the caller's continuation, and Room runs it off the
 * calling thread. Writes go through insertion, deletion and update adapters or shared prepared
 * statements, each wrapped in begin/setSuccessful/end so a thrown exception rolls the change back.
 * Reads bind their argument into a pooled RoomSQLiteQuery, walk a cursor, build NativeEffect
 * objects by column index, then close the cursor and release the query. Every acquired statement
 * or query is released in a finally block so later calls can reuse it.
 */
package com.brilalia.com.data.datasource;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvonix.architecture.persistent.database.model.NativeEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NativeEffectDao_Impl implements NativeEffectDao {
  // Database that every adapter and statement below is bound to; all transactions in this class
  // are opened and closed on it.
  private final RoomDatabase __db;

  // Insert with ABORT conflict policy: a row whose key already exists makes the insert fail with a
  // constraint exception instead of changing the table.
  private final EntityInsertionAdapter<NativeEffect> __insertionAdapterOfNativeEffect;

  // Same column binding as the adapter above but with REPLACE, so an existing row with the same
  // key is deleted and the new values are written in its place.
  private final EntityInsertionAdapter<NativeEffect> __insertionAdapterOfNativeEffect_1;

  // Deletes by sourceUUID only; the other fields of the passed object are ignored, so any
  // NativeEffect carrying the right sourceUUID removes that row.
  private final EntityDeletionOrUpdateAdapter<NativeEffect> __deletionAdapterOfNativeEffect;

  // Rewrites all three columns of the row whose sourceUUID matches the object's own sourceUUID.
  private final EntityDeletionOrUpdateAdapter<NativeEffect> __updateAdapterOfNativeEffect;

  // Reusable compiled statement for deleting by a raw sourceUUID string rather than by an entity.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNativeEffect;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNativeEffects;

  public NativeEffectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNativeEffect = new EntityInsertionAdapter<NativeEffect>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `native_effect` (`compatibleProfiles`,`filename`,`sourceUUID`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeEffect value) {
        // A null field is bound as SQL NULL rather than passed to bindString. The same null check
        // is repeated for each parameter in every adapter below.
        if (value.getCompatibleProfiles() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompatibleProfiles());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        if (value.getSourceUUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceUUID());
        }
      }
    };
    this.__insertionAdapterOfNativeEffect_1 = new EntityInsertionAdapter<NativeEffect>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `native_effect` (`compatibleProfiles`,`filename`,`sourceUUID`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeEffect value) {
        if (value.getCompatibleProfiles() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompatibleProfiles());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        if (value.getSourceUUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceUUID());
        }
      }
    };
    this.__deletionAdapterOfNativeEffect = new EntityDeletionOrUpdateAdapter<NativeEffect>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `native_effect` WHERE `sourceUUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeEffect value) {
        if (value.getSourceUUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSourceUUID());
        }
      }
    };
    this.__updateAdapterOfNativeEffect = new EntityDeletionOrUpdateAdapter<NativeEffect>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `native_effect` SET `compatibleProfiles` = ?,`filename` = ?,`sourceUUID` = ? WHERE `sourceUUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NativeEffect value) {
        if (value.getCompatibleProfiles() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompatibleProfiles());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        if (value.getSourceUUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceUUID());
        }
        // The fourth parameter, for the WHERE clause, is filled from the same getter as the third,
        // so this update can change compatibleProfiles and filename but never moves a row to a
        // different sourceUUID.
        if (value.getSourceUUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceUUID());
        }
      }
    };
    this.__preparedStmtOfDeleteNativeEffect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With sourceUUID bound to NULL, `sourceUUID=NULL` evaluates to NULL in SQL, so no row is
        // deleted.
        final String _query = "DELETE FROM native_effect WHERE sourceUUID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNativeEffects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM native_effect";
        return _query;
      }
    };
  }

  // The true flag tells Room the Callable needs a transaction, so it runs on Room's transaction
  // executor. Unit.INSTANCE is the suspend function's result once the insert is committed.
  @Override
  public Object insertNativeEffect(final NativeEffect effect,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNativeEffect.insert(effect);
          // Marking success before endTransaction is what commits. If insert throws, for example
          // on a duplicate key under ABORT, the finally block ends the transaction unmarked, the
          // insert is rolled back and the exception reaches the coroutine.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertNativeEffectWithReplace(final NativeEffect effect,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Under REPLACE, inserting an effect whose sourceUUID is already stored leaves exactly
          // one row, holding the new values.
          __insertionAdapterOfNativeEffect_1.insert(effect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNativeEffect(final NativeEffect effect,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is discarded. Deleting an effect that
          // is not stored completes normally with nothing removed.
          __deletionAdapterOfNativeEffect.handle(effect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateNativeEffect(final NativeEffect effect,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // When no row has this sourceUUID, zero rows are updated and the call still completes
          // without error.
          __updateAdapterOfNativeEffect.handle(effect);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes by key string using the shared statement instead of the deletion adapter, so the
  // caller needs no NativeEffect instance.
  @Override
  public Object deleteNativeEffect(final String sourceUUID,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNativeEffect.acquire();
        int _argIndex = 1;
        if (sourceUUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sourceUUID);
        }
        // The argument is bound before the transaction opens; only the execution itself is inside
        // the transaction.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and runs even on failure, which returns the
          // compiled statement to the shared slot for the next acquire.
          __preparedStmtOfDeleteNativeEffect.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table in one statement inside a transaction; on an already empty table it simply
  // affects zero rows.
  @Override
  public Object deleteAllNativeEffects(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNativeEffects.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllNativeEffects.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNativeEffects(
      final Continuation<? super List<NativeEffect>> $completion) {
    final String _sql = "Select * from native_effect";
    // The query comes from a shared pool and has zero bind arguments. It is acquired before the
    // Callable and released inside it, so it must not be used after the call completes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<NativeEffect>>() {
      @Override
      public List<NativeEffect> call() throws Exception {
        // false means the cursor is not copied into memory, and null means no cancellation signal,
        // so the query cannot be cancelled midway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once before the loop instead of per row;
          // getColumnIndexOrThrow throws if the table lacks one of these columns.
          final int _cursorIndexOfCompatibleProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleProfiles");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          // The cursor's row count sizes the list up front. An empty table yields an empty list,
          // never null.
          final List<NativeEffect> _result = new ArrayList<NativeEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NativeEffect _item;
            final String _tmpCompatibleProfiles;
            _tmpCompatibleProfiles = _cursor.getString(_cursorIndexOfCompatibleProfiles);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final String _tmpSourceUUID;
            _tmpSourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
            _item = new NativeEffect(_tmpCompatibleProfiles,_tmpFilename,_tmpSourceUUID);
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

  // The result is nullable: a sourceUUID with no matching row gives null rather than an exception.
  @Override
  public Object getNativeEffect(final String sourceUUID,
      final Continuation<? super NativeEffect> $completion) {
    final String _sql = "Select * from native_effect where sourceUUID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sourceUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sourceUUID);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<NativeEffect>() {
      @Override
      public NativeEffect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCompatibleProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleProfiles");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          final NativeEffect _result;
          // Only the first row is mapped. Because deletes and updates key on sourceUUID, at most
          // one row is expected, and any further rows would be ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpCompatibleProfiles;
            _tmpCompatibleProfiles = _cursor.getString(_cursorIndexOfCompatibleProfiles);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final String _tmpSourceUUID;
            _tmpSourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
            _result = new NativeEffect(_tmpCompatibleProfiles,_tmpFilename,_tmpSourceUUID);
          } else {
            // Also reached when sourceUUID is null, since the WHERE comparison with NULL matches
            // nothing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNativeEffects(final String compatibleProfile,
      final Continuation<? super List<NativeEffect>> $completion) {
    // compatibleProfiles is matched as text delimited by '#'. For compatibleProfile "p1" the
    // pattern becomes '%#p1#%', which matches "#p1#p2#" but not "p1" or "#p10#". SQLite's LIKE
    // ignores ASCII case, and a '%' or '_' inside the argument acts as a wildcard.
    final String _sql = "Select * from native_effect where compatibleProfiles like '%#'||?||'#%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument turns the concatenated pattern into NULL, so LIKE matches no row and the
    // method returns an empty list.
    if (compatibleProfile == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, compatibleProfile);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<NativeEffect>>() {
      @Override
      public List<NativeEffect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCompatibleProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleProfiles");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
          // Mapping is identical to getAllNativeEffects: one NativeEffect per matching row, in the
          // order the cursor returns them.
          final List<NativeEffect> _result = new ArrayList<NativeEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NativeEffect _item;
            final String _tmpCompatibleProfiles;
            _tmpCompatibleProfiles = _cursor.getString(_cursorIndexOfCompatibleProfiles);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final String _tmpSourceUUID;
            _tmpSourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
            _item = new NativeEffect(_tmpCompatibleProfiles,_tmpFilename,_tmpSourceUUID);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before the pooled query is released, and both happen even when
          // mapping throws.
          _statement.release();
        }
      }
    }, $completion);
  }
}
