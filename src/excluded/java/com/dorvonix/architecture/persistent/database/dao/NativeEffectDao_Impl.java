/*
 * Implements the native_effect DAO on top of a shared RoomDatabase. Each write binds a
 * NativeEffect's three strings into a prepared statement and runs it inside a database
 * transaction, and each read maps cursor rows back into NativeEffect objects. The constructor
 * builds all statement adapters once and the write methods reuse them. Each query method acquires
 * a pooled RoomSQLiteQuery per call and releases it in finally. sourceUUID is the primary key, so
 * it decides which row an update, a delete or a single lookup touches.
 */
package com.dorvonix.architecture.persistent.database.dao;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class NativeEffectDao_Impl implements NativeEffectDao {
  // Database whose transactions wrap every write here; committing through it lets its invalidation
  // tracker notify observers of native_effect.
  private final RoomDatabase __db;

  // Plain insert: a second row with an existing sourceUUID violates the primary key and aborts the
  // statement.
  private final EntityInsertionAdapter<NativeEffect> __insertionAdapterOfNativeEffect;

  // Replace variant: an existing row with the same sourceUUID is removed and the new values take
  // its place.
  private final EntityInsertionAdapter<NativeEffect> __insertionAdapterOfNativeEffect_1;

  // Deletes by primary key only.
  private final EntityDeletionOrUpdateAdapter<NativeEffect> __deletionAdapterOfNativeEffect;

  // Updates the row whose sourceUUID equals the object's own sourceUUID.
  private final EntityDeletionOrUpdateAdapter<NativeEffect> __updateAdapterOfNativeEffect;

  // Shared statements are compiled once and handed out through acquire and release, so concurrent
  // callers never bind into the same statement object.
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
        // Parameter positions follow the column list in createQuery: 1 is compatibleProfiles, 2 is
        // filename and 3 is sourceUUID. A null field binds SQL NULL instead of throwing.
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
        // A null sourceUUID reaches a NOT NULL primary-key column, so the insert fails with a
        // constraint error.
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
        // Binds the same three positions as the plain insert; only the conflict clause in the SQL
        // differs.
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
        // Only the key is bound, so the other fields of the passed object play no part, and a key
        // with no matching row deletes nothing.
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
        // sourceUUID is bound twice. Position 3 rewrites the key with its own value and position 4
        // selects the row, so this method cannot change a row's key, and an absent key updates
        // nothing.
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

  @Override
  public void insertNativeEffect(NativeEffect effect) {
    // Throws if a suspending transaction is active, because this blocking call must not run inside
    // one.
    __db.assertNotSuspendingTransaction();
    // If insert throws a constraint error, setTransactionSuccessful is skipped, so endTransaction
    // rolls the statement back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNativeEffect.insert(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNativeEffectWithReplace(NativeEffect effect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate sourceUUID does not throw here; the earlier row is replaced instead.
      __insertionAdapterOfNativeEffect_1.insert(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNativeEffect(NativeEffect effect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count returned by handle is discarded, so deleting a row that is not there is
      // silent.
      __deletionAdapterOfNativeEffect.handle(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNativeEffect(NativeEffect effect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update matching no row goes unnoticed by the caller.
      __updateAdapterOfNativeEffect.handle(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNativeEffect(String sourceUUID) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and released in finally
    // after it ends. That way it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNativeEffect.acquire();
    // A null key binds NULL, and sourceUUID = NULL is never true in SQL, so nothing is deleted.
    if (sourceUUID == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sourceUUID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNativeEffect.release(_stmt);
    }
  }

  @Override
  public void deleteAllNativeEffects() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNativeEffects.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table this affects zero rows and succeeds.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNativeEffects.release(_stmt);
    }
  }

  @Override
  public List<NativeEffect> getAllNativeEffects() {
    final String _sql = "Select * from native_effect";
    // The 0 is the number of bind arguments. The pooled query must be released in finally so later
    // calls can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before the loop, so the mapping does not depend
      // on the column order of SELECT *; a missing column throws.
      final int _cursorIndexOfCompatibleProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleProfiles");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      // An empty table yields an empty list, never null.
      final List<NativeEffect> _result = new ArrayList<NativeEffect>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NativeEffect _item;
        final String _tmpCompatibleProfiles;
        _tmpCompatibleProfiles = _cursor.getString(_cursorIndexOfCompatibleProfiles);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final String _tmpSourceUUID;
        _tmpSourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        // Columns holding NULL come back from getString as null and pass straight into the
        // constructor.
        _item = new NativeEffect(_tmpCompatibleProfiles,_tmpFilename,_tmpSourceUUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NativeEffect getNativeEffect(String sourceUUID) {
    final String _sql = "Select * from native_effect where sourceUUID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds NULL, which matches no row, so the method then returns null.
    if (sourceUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sourceUUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompatibleProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleProfiles");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final NativeEffect _result;
      // Only the first row is read. Because sourceUUID is the primary key there is at most one
      // match, and no match yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpCompatibleProfiles;
        _tmpCompatibleProfiles = _cursor.getString(_cursorIndexOfCompatibleProfiles);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final String _tmpSourceUUID;
        _tmpSourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        _result = new NativeEffect(_tmpCompatibleProfiles,_tmpFilename,_tmpSourceUUID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NativeEffect> getNativeEffects(String compatibleProfile) {
    // The argument is wrapped in '#' on both sides, so it matches only a whole entry of a
    // '#'-delimited list. For "A1", "#A1#B2#" matches but "#A10#" does not. SQLite's LIKE ignores
    // ASCII case by default, and a % or _ in the argument acts as a wildcard. A null argument
    // makes the whole pattern NULL, so no row matches.
    final String _sql = "Select * from native_effect where compatibleProfiles like '%#'||?||'#%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (compatibleProfile == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, compatibleProfile);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompatibleProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "compatibleProfiles");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      // Maps rows exactly as getAllNativeEffects does; with no matches the result is an empty
      // list.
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
      // Rows whose compatibleProfiles is NULL never satisfy the LIKE, so they are never part of
      // this result.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
