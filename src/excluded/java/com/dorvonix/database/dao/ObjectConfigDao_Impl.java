/*
 * Stores and reads one nullable LED mode per object UUID in the object_configs table through Room,
 * with both operations offered as coroutine-suspending calls. A read binds the UUID into a one-off
 * query and turns the text column back into a LedModeEntity. A write reuses one shared
 * insert-or-replace statement inside a transaction. Both directions go through the two private
 * switch converters, so values written here are one of the nine constant names, and any other text
 * found in the column makes a read throw.
 */
package com.dorvonix.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.app.entity.LedModeEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ObjectConfigDao_Impl implements ObjectConfigDao {
  private final RoomDatabase __db;

  /**
   * One compiled statement is shared across calls, so each acquire() must be paired with a
   * release() before another caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePreviousLedMode;

  public ObjectConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdatePreviousLedMode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // When the new row collides with an existing one on a uniqueness constraint, SQLite
        // deletes the old row before inserting, so any columns other than these two go back to
        // their defaults.
        final String _query = "INSERT OR REPLACE INTO object_configs (previousLedMode,object_uuid) VALUES (?,?)";
        return _query;
      }
    };
  }

  /**
   * Each constant is stored as its exact name; the default branch throws for any constant not
   * listed in this switch.
   */
  private String __LedModeEntity_enumToString(@NonNull final LedModeEntity _value) {
    switch (_value) {
      case OFF: return "OFF";
      case RESTART: return "RESTART";
      case MOVIE: return "MOVIE";
      case RT: return "RT";
      case EFFECT: return "EFFECT";
      case DEMO: return "DEMO";
      case PLAYLIST: return "PLAYLIST";
      case MUSIC_REACTIVE: return "MUSIC_REACTIVE";
      case COLOR: return "COLOR";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Matching is exact and case-sensitive, so text such as "off" or " OFF" throws
   * IllegalArgumentException instead of returning null.
   */
  private LedModeEntity __LedModeEntity_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "OFF": return LedModeEntity.OFF;
      case "RESTART": return LedModeEntity.RESTART;
      case "MOVIE": return LedModeEntity.MOVIE;
      case "RT": return LedModeEntity.RT;
      case "EFFECT": return LedModeEntity.EFFECT;
      case "DEMO": return LedModeEntity.DEMO;
      case "PLAYLIST": return LedModeEntity.PLAYLIST;
      case "MUSIC_REACTIVE": return LedModeEntity.MUSIC_REACTIVE;
      case "COLOR": return LedModeEntity.COLOR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Suspends while Room runs the query off the caller's thread. The result is null when no row has
   * this UUID or the stored column is NULL, and the call throws if the stored text is not a known
   * mode name.
   */
  @Override
  public Object getPreviousLedMode(final String objectUuid,
      final Continuation<? super LedModeEntity> $completion) {
    final String _sql = "SELECT previousLedMode FROM object_configs WHERE object_uuid=?";
    // Takes a pooled query object sized for one bound argument; it goes back to the pool in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, objectUuid);
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LedModeEntity>() {
      @Override
      @Nullable
      public LedModeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final LedModeEntity _result;
          // Only the first row is read; if several rows share the UUID, the rest are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = __LedModeEntity_stringToEnum(_tmp);
            }
          } else {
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

  /**
   * Passing a null ledMode stores SQL NULL for that UUID rather than removing the row.
   */
  @Override
  public Object updatePreviousLedMode(final LedModeEntity ledMode, final String objectUuid,
      final Continuation<? super Unit> $completion) {
    // true asks Room to run the callable in a transaction context, matching the explicit begin/end
    // below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreviousLedMode.acquire();
        // Placeholders are bound in query order, mode first and UUID second, matching the column
        // list in the shared statement.
        int _argIndex = 1;
        if (ledMode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          final String _tmp = __LedModeEntity_enumToString(ledMode);
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindString(_argIndex, objectUuid);
        try {
          // If executeInsert throws, setTransactionSuccessful is skipped and endTransaction rolls
          // the insert back.
          __db.beginTransaction();
          try {
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdatePreviousLedMode.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * No type converters are listed because the enum is mapped by the two switch methods above.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
