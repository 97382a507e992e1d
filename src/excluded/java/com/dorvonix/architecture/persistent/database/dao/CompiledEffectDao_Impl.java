/*
 * Maps CompiledEffect objects to and from rows of the compiled_effect SQLite table through Room.
 * The insert, update and delete methods first assert they are not inside a suspending transaction.
 * They then open a transaction on the shared RoomDatabase, run one prebuilt adapter or shared
 * statement, mark success and end the transaction, so a thrown exception rolls the write back.
 * Read methods bind their arguments to a pooled RoomSQLiteQuery and read the cursor by column name
 * into new CompiledEffect objects, restoring NULL numbers as null. They close the cursor and
 * release the query in finally. The write adapters and the shared statement are built once in the
 * constructor and reused by every call.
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

import com.dorvonix.architecture.persistent.database.model.CompiledEffect;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CompiledEffectDao_Impl implements CompiledEffectDao {
  /**
   * Database shared by all adapters and queries below; every transaction and cursor in this class
   * is opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Plain insert used by insertCompiledEffect. Because of OR ABORT, a row that conflicts with an
   * existing row on a unique or primary key column makes SQLite abort the statement and throw
   * instead of overwriting.
   */
  private final EntityInsertionAdapter<CompiledEffect> __insertionAdapterOfCompiledEffect;

  /**
   * Binds the same nine columns as the adapter above but uses INSERT OR REPLACE; it is used only
   * by insertCompiledEffectWithReplace.
   */
  private final EntityInsertionAdapter<CompiledEffect> __insertionAdapterOfCompiledEffect_1;

  /**
   * Deletes by uuid alone; the other fields of the passed object play no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<CompiledEffect> __deletionAdapterOfCompiledEffect;

  /**
   * Rewrites every column of the row whose uuid equals the passed object's uuid.
   */
  private final EntityDeletionOrUpdateAdapter<CompiledEffect> __updateAdapterOfCompiledEffect;

  /**
   * One reusable compiled statement that empties the table; each use must acquire it and release
   * it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCompiledEffects;

  /**
   * Builds every write adapter once against the given database, so later calls reuse these objects
   * instead of creating new ones.
   */
  public CompiledEffectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompiledEffect = new EntityInsertionAdapter<CompiledEffect>(__db) {
      @Override
      public String createQuery() {
        // The column list and placeholder order must stay in step with the bind indices below:
        // position 1 is uuid and position 9 is frameCount.
        return "INSERT OR ABORT INTO `compiled_effect` (`uuid`,`sourceUUID`,`ledProfile`,`capacity`,`fps`,`layoutUUID`,`parameters`,`parametersHash`,`frameCount`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
        // Each getter is checked for null first because bindString rejects null and binding a null
        // Integer or Double would fail on unboxing. A null field is stored as SQL NULL instead.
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
          // capacity is an Integer widened to long for bindLong; frameCount at index 9 is bound
          // the same way.
          stmt.bindLong(4, value.getCapacity());
        }
        if (value.getFps() == null) {
          stmt.bindNull(5);
        } else {
          // fps is stored as a REAL, which is why every read method takes it back through
          // getDouble.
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
    this.__insertionAdapterOfCompiledEffect_1 = new EntityInsertionAdapter<CompiledEffect>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: if the new row conflicts with an existing one on a unique or primary key
        // column, SQLite deletes the old row and inserts this one, so a duplicate raises no
        // exception.
        return "INSERT OR REPLACE INTO `compiled_effect` (`uuid`,`sourceUUID`,`ledProfile`,`capacity`,`fps`,`layoutUUID`,`parameters`,`parametersHash`,`frameCount`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
        // Binds the nine columns in the same order and with the same null handling as the plain
        // insert adapter.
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
        // Only the uuid is bound. A uuid that matches no row deletes nothing and raises no error.
        return "DELETE FROM `compiled_effect` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
        // A null uuid binds NULL, and because uuid = NULL is never true in SQL, no row is deleted.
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
        // Ten placeholders: nine SET values followed by the uuid used in WHERE. Both uuids come
        // from the same getter, so the stored uuid is rewritten to itself and this update cannot
        // move a row to a new uuid. An object whose uuid matches no row changes nothing.
        return "UPDATE OR ABORT `compiled_effect` SET `uuid` = ?,`sourceUUID` = ?,`ledProfile` = ?,`capacity` = ?,`fps` = ?,`layoutUUID` = ?,`parameters` = ?,`parametersHash` = ?,`frameCount` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompiledEffect value) {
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
        // Placeholder 10 feeds the WHERE clause. For an object with uuid e1, the statement
        // rewrites only the row whose uuid is e1.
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
        // An unqualified DELETE removes every row but leaves the table and its schema in place.
        final String _query = "DELETE FROM compiled_effect";
        return _query;
      }
    };
  }

  @Override
  public void insertCompiledEffect(final CompiledEffect effect) {
    // Throws if a coroutine-based Room transaction is in progress, keeping this blocking write out
    // of it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If an OR ABORT conflict throws here, setTransactionSuccessful is skipped, endTransaction
      // rolls back and the exception reaches the caller.
      __insertionAdapterOfCompiledEffect.insert(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCompiledEffectWithReplace(final CompiledEffect effect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of replace semantics, a second call with a key already stored overwrites that row
      // instead of throwing.
      __insertionAdapterOfCompiledEffect_1.insert(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCompiledEffects() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released only after the
    // transaction ends, so the same compiled statement serves the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCompiledEffects.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. The count is dropped, and an
      // already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs even when the delete fails. Skipping it would leave the shared statement
      // marked as in use, so later calls could not reuse it.
      __preparedStmtOfDeleteAllCompiledEffects.release(_stmt);
    }
  }

  @Override
  public void deleteCompiledEffect(final CompiledEffect effect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the uuid and runs the DELETE; the affected-row count it returns is not passed
      // on to the caller.
      __deletionAdapterOfCompiledEffect.handle(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCompiledEffect(final CompiledEffect effect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all ten values and runs the UPDATE. A count of zero, meaning no row had this
      // uuid, is silently ignored.
      __updateAdapterOfCompiledEffect.handle(effect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  @Override
  public void replaceCompiledEffect(final CompiledEffect oldEffect, final CompiledEffect newEffect) {
    // If the default implementation calls DAO methods on this instance, their own beginTransaction
    // calls nest inside this one. A failure in any of them therefore discards everything written
    // during the replace.
    __db.beginTransaction();
    try {
      // The work is delegated to the interface's static DefaultImpls helper, with this instance
      // passed as the DAO it operates on.
      CompiledEffectDao.DefaultImpls.replaceCompiledEffect(this, oldEffect, newEffect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CompiledEffect getCompiledEffect(final String uuid) {
    // Lookup by uuid. The first matching row, if there is one, becomes the returned object.
    final String _sql = "Select * from compiled_effect where uuid=?";
    // Takes a pooled query sized for one argument; the argument count must equal the number of ?
    // in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as NULL, and uuid = NULL matches no row, so the method then returns
    // null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before any row is read, so the code does not
      // depend on the column order that Select * produces. A missing column throws
      // IllegalArgumentException.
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
      // moveToFirst is false for an empty result, which yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        // getString already returns null for SQL NULL, so text columns need no separate isNull
        // check.
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpSourceUuid;
        _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
        final String _tmpLedProfile;
        _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
        final Integer _tmpCapacity;
        // NULL must be tested before getInt because the cursor reports 0 for a NULL integer, which
        // would be indistinguishable from a real capacity of 0.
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
        // Constructor arguments follow the table's column order. Changing CompiledEffect's
        // constructor requires the same change in every read method here.
        _result = new CompiledEffect(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when reading throws; the
      // statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on source, LED profile and layout together. There is no ORDER BY, so when several rows
   * share these three values, SQLite's scan order decides which one comes first.
   */
  @Override
  public CompiledEffect getCompiledEffect(final String sourceUuid, final String ledProfile,
      final String layoutUuid) {
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and layoutUUID=?";
    // Three arguments, one for each ? in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sourceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUuid);
    }
    // _argIndex is set explicitly for each placeholder, so the bind order follows the WHERE
    // clause: sourceUUID, then ledProfile, then layoutUUID.
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    // Any null key binds NULL and makes the whole AND condition false, so the method returns null.
    if (layoutUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUuid);
    }
    __db.assertNotSuspendingTransaction();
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
      // Only the first row is read; any further matches stay unread in the cursor until it is
      // closed.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The fourth argument is compared with the parametersHash column, not the parameters column, so
   * callers pass the hash value. A raw parameters string matches only if it happens to equal a
   * stored hash.
   */
  @Override
  public CompiledEffect getCompiledEffect(final String sourceUuid, final String ledProfile,
      final String layoutUuid, final String parameters) {
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and layoutUUID=? and parametersHash=?";
    // Four arguments bound in WHERE order: source, profile, layout, then the hash.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sourceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUuid);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    if (layoutUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUuid);
    }
    _argIndex = 4;
    // A null hash binds NULL and, like any other null key here, makes the lookup return null.
    if (parameters == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parameters);
    }
    __db.assertNotSuspendingTransaction();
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
      // As in the three-key lookup, only the first row is turned into an object and the rest are
      // ignored.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every effect for one source, across all profiles, layouts and parameter hashes.
   */
  @Override
  public List<CompiledEffect> getCompiledEffects(final String sourceUuid) {
    final String _sql = "Select * from compiled_effect where sourceUUID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sourceUuid matches no row and so produces an empty list.
    if (sourceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUuid);
    }
    __db.assertNotSuspendingTransaction();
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
      // The list is presized to the cursor's row count. No rows gives an empty list, never null.
      final List<CompiledEffect> _result = new ArrayList<CompiledEffect>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances to each row and ends
      // the loop after the last one.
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
        // Each row makes a new object, so two rows with identical content still give two separate
        // entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompiledEffect> getAllCompiledEffects() {
    // With no WHERE clause, the whole table is read into memory in one list.
    final String _sql = "Select * from compiled_effect";
    // Zero arguments: the pooled query carries no bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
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

  /**
   * Finds rows matching all six values. capacity and fps are primitives and so are always bound,
   * which means rows whose capacity or fps is NULL never match.
   */
  @Override
  public List<CompiledEffect> getCompiledEffects(final String sourceUuid, final String ledProfile,
      final int capacity, final double fps, final String layoutUuid, final String parameters) {
    // The last placeholder is compared with parametersHash, so the parameters argument must carry
    // the hash value.
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and capacity =? and fps=? and layoutUUID=? and parametersHash=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (sourceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUuid);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    // bindLong widens the int; for example, capacity 300 matches a stored integer 300.
    _statement.bindLong(_argIndex, capacity);
    _argIndex = 4;
    // fps uses exact equality on REAL values: 30.0 matches a stored 30.0, but a stored 29.97
    // matches only the identical double.
    _statement.bindDouble(_argIndex, fps);
    _argIndex = 5;
    if (layoutUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUuid);
    }
    _argIndex = 6;
    if (parameters == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parameters);
    }
    __db.assertNotSuspendingTransaction();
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
      // One object is made per matching row, in SQLite's unspecified order.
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

  /**
   * Same filter as the six-argument query without the parametersHash condition, so it returns
   * every parameter variant for one source, profile, capacity, fps and layout.
   */
  @Override
  public List<CompiledEffect> getCompiledEffects(final String sourceUuid, final String ledProfile,
      final int capacity, final double fps, final String layoutUuid) {
    final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and capacity =? and fps=? and layoutUUID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (sourceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceUuid);
    }
    _argIndex = 2;
    if (ledProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ledProfile);
    }
    _argIndex = 3;
    // capacity and fps bind as in the six-argument query, so a stored NULL in either column
    // excludes the row.
    _statement.bindLong(_argIndex, capacity);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, fps);
    _argIndex = 5;
    if (layoutUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layoutUuid);
    }
    __db.assertNotSuspendingTransaction();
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
      // Every matching variant goes into the list, one object per row; no matches gives an empty
      // list.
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
      // Closing and releasing here runs on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
