/*
 * Backs the NativeEffectDao interface with SQL against the native_effect table, whose rows hold
 * nullable compatibleProfiles and filename strings and a sourceUUID that every lookup, update and
 * delete uses as the row's identity. The constructor prepares the insert, replace, delete and
 * update adapters and two shared delete statements once, and the DAO methods reuse them. Every DAO
 * method wraps its work in a Callable and hands it, with the Kotlin continuation, to
 * CoroutinesRoom.execute, so Kotlin callers see suspend functions. Writes pass true to run in a
 * transaction; reads pass false and carry a cancellation signal, then map cursor rows to
 * NativeEffectDbModel by column name.
 */
package com.dorvonix.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvonix.database.entities.NativeEffectDbModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NativeEffectDao_Impl implements NativeEffectDao {
  // Shared by all adapters and statements; every transaction below begins and ends on it.
  private final RoomDatabase db;

  // With the ABORT conflict clause, an insert that breaks a table constraint fails and throws
  // instead of changing the table.
  private final EntityInsertionAdapter<NativeEffectDbModel> insertionAdapterOfNativeEffectDbModel;

  // Same columns and binding as the plain insert, but REPLACE deletes any row that clashes on a
  // unique constraint first, so a clashing insert overwrites that row instead of failing.
  private final EntityInsertionAdapter<NativeEffectDbModel> replaceInsertionAdapterOfNativeEffectDbModel;

  private final EntityDeletionOrUpdateAdapter<NativeEffectDbModel> deletionAdapterOfNativeEffectDbModel;

  private final EntityDeletionOrUpdateAdapter<NativeEffectDbModel> updateAdapterOfNativeEffectDbModel;

  // Shared statements are compiled once and lent out through acquire; each use must hand the
  // statement back with release, which the callers do in finally.
  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public NativeEffectDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfNativeEffectDbModel = new EntityInsertionAdapter<NativeEffectDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 3 follow the column order written here, and bind must mirror that
        // order.
        return "INSERT OR ABORT INTO `native_effect` (`compatibleProfiles`,`filename`,`sourceUUID`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NativeEffectDbModel entity) {
        // The two nullable fields become SQL NULL when absent, while sourceUUID is bound
        // unconditionally, so entities are expected to carry a non-null sourceUUID.
        if (entity.getCompatibleProfiles() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCompatibleProfiles());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindString(3, entity.getSourceUUID());
      }
    };
    this.replaceInsertionAdapterOfNativeEffectDbModel = new EntityInsertionAdapter<NativeEffectDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `native_effect` (`compatibleProfiles`,`filename`,`sourceUUID`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NativeEffectDbModel entity) {
        if (entity.getCompatibleProfiles() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCompatibleProfiles());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindString(3, entity.getSourceUUID());
      }
    };
    this.deletionAdapterOfNativeEffectDbModel = new EntityDeletionOrUpdateAdapter<NativeEffectDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on sourceUUID alone; the entity's other fields are ignored, and a key with no
        // row simply deletes nothing.
        return "DELETE FROM `native_effect` WHERE `sourceUUID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NativeEffectDbModel entity) {
        statement.bindString(1, entity.getSourceUUID());
      }
    };
    this.updateAdapterOfNativeEffectDbModel = new EntityDeletionOrUpdateAdapter<NativeEffectDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT rolls back just this statement and throws if the new values break a constraint.
        return "UPDATE OR ABORT `native_effect` SET `compatibleProfiles` = ?,`filename` = ?,`sourceUUID` = ? WHERE `sourceUUID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NativeEffectDbModel entity) {
        if (entity.getCompatibleProfiles() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCompatibleProfiles());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        // sourceUUID fills both placeholder 3 in SET and placeholder 4 in WHERE, so an update
        // rewrites the other two columns of the row with the same key and can never change the key
        // itself; an entity whose sourceUUID has no row updates zero rows without error.
        statement.bindString(3, entity.getSourceUUID());
        statement.bindString(4, entity.getSourceUUID());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same effect as the entity-based deletion adapter, but takes the key directly instead of
        // an entity.
        final String _query = "DELETE FROM native_effect WHERE sourceUUID=?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM native_effect";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps straight to a String.
    return Collections.emptyList();
  }

  @Override
  public Object deleteAllNativeEffects(final Continuation<? super Unit> continuation) {
    // The true flag has CoroutinesRoom run the callable as a transaction, and the caller suspends
    // until the Unit result is ready.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Acquired before the transaction and released in the outer finally, so the statement goes
        // back to the pool even if beginning or executing the transaction throws.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        Unit unit;
        try {
          db.beginTransaction();
          try {
            // The count of deleted rows is discarded; an already empty table still completes
            // normally.
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            unit = Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          deleteAllStatement.release(statement);
        }
        return unit;
      }
    }, continuation);
  }

  @Override
  public Object deleteNativeEffect(final NativeEffectDbModel nativeEffect,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        db.beginTransaction();
        try {
          // handle binds the entity's sourceUUID and runs the DELETE once; the affected-row count
          // it reports is not passed back to the caller.
          deletionAdapterOfNativeEffectDbModel.handle(nativeEffect);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllNativeEffects(final Continuation<? super List<NativeEffectDbModel>> continuation) {
    // Built on the calling thread with no bind slots, then released inside call once the cursor is
    // closed.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from native_effect", 0);
    // The signal lets cancelling the coroutine cancel the running SQLite query.
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<List<NativeEffectDbModel>>() {
      @Override
      @NonNull
      public List<NativeEffectDbModel> call() {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        final List<NativeEffectDbModel> result;
        try {
          // Indices are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws here, and the finally still closes the cursor and releases the
          // query.
          final int compatibleProfilesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "compatibleProfiles");
          final int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
          final int sourceUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceUUID");
          // getCount presizes the list, and an empty table yields an empty list rather than null.
          result = new ArrayList<NativeEffectDbModel>(cursor.getCount());
          while (cursor.moveToNext()) {
            final String compatibleProfiles = cursor.isNull(compatibleProfilesIndex) ? null : cursor.getString(compatibleProfilesIndex);
            final String filename = cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex);
            // sourceUUID is read without a null check, matching the unconditional bind on the
            // write side.
            final String sourceUuid = cursor.getString(sourceUuidIndex);
            result.add(new NativeEffectDbModel(compatibleProfiles, filename, sourceUuid));
          }
        } finally {
          cursor.close();
          query.release();
        }
        return result;
      }
    }, continuation);
  }

  @Override
  public Object getNativeEffect(final String sourceUuid,
      final Continuation<? super NativeEffectDbModel> continuation) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from native_effect where sourceUUID=?", 1);
    query.bindString(1, sourceUuid);
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<NativeEffectDbModel>() {
      @Override
      @Nullable
      public NativeEffectDbModel call() {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        NativeEffectDbModel result = null;
        try {
          final int compatibleProfilesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "compatibleProfiles");
          final int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
          final int sourceUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceUUID");
          // Only the first matching row is used, and with no match the method returns null, as the
          // Nullable on call allows.
          if (cursor.moveToFirst()) {
            final String compatibleProfiles = cursor.isNull(compatibleProfilesIndex) ? null : cursor.getString(compatibleProfilesIndex);
            final String filename = cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex);
            final String uuid = cursor.getString(sourceUuidIndex);
            result = new NativeEffectDbModel(compatibleProfiles, filename, uuid);
          }
        } finally {
          cursor.close();
          query.release();
        }
        return result;
      }
    }, continuation);
  }

  @Override
  public Object getNativeEffects(final String profile,
      final Continuation<? super List<NativeEffectDbModel>> continuation) {
    // The pattern expects compatibleProfiles to wrap each entry in #: profile b builds '%#b#%',
    // which matches "#a#b#" but not "#ab#". Because this is LIKE, a % or _ inside profile acts as
    // a wildcard, ASCII case is ignored, and rows whose compatibleProfiles is NULL never match.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from native_effect where compatibleProfiles like '%#'||?||'#%'", 1);
    query.bindString(1, profile);
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<List<NativeEffectDbModel>>() {
      @Override
      @NonNull
      public List<NativeEffectDbModel> call() {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        final List<NativeEffectDbModel> result;
        try {
          final int compatibleProfilesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "compatibleProfiles");
          final int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
          final int sourceUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceUUID");
          // Presized from the cursor, so a profile that matches no rows returns an empty list.
          result = new ArrayList<NativeEffectDbModel>(cursor.getCount());
          while (cursor.moveToNext()) {
            final String compatibleProfiles = cursor.isNull(compatibleProfilesIndex) ? null : cursor.getString(compatibleProfilesIndex);
            final String filename = cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex);
            final String sourceUuid = cursor.getString(sourceUuidIndex);
            result.add(new NativeEffectDbModel(compatibleProfiles, filename, sourceUuid));
          }
        } finally {
          cursor.close();
          query.release();
        }
        return result;
      }
    }, continuation);
  }

  @Override
  public Object insertNativeEffect(final NativeEffectDbModel nativeEffect,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        db.beginTransaction();
        try {
          // If the insert throws, endTransaction runs without setTransactionSuccessful, so nothing
          // is written and the exception reaches the suspended caller.
          insertionAdapterOfNativeEffectDbModel.insert(nativeEffect);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertNativeEffectWithReplace(final NativeEffectDbModel nativeEffect,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        db.beginTransaction();
        try {
          // Unlike insertNativeEffect, a clashing existing row is replaced here rather than
          // raising an error.
          replaceInsertionAdapterOfNativeEffectDbModel.insert(nativeEffect);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateNativeEffect(final NativeEffectDbModel nativeEffect,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        db.beginTransaction();
        try {
          // handle runs the UPDATE keyed on the entity's own sourceUUID, so the key cannot be
          // changed through this call.
          updateAdapterOfNativeEffectDbModel.handle(nativeEffect);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNativeEffect(final String sourceUuid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        // The uuid fills the one placeholder of deleteStatement; a value with no matching row
        // deletes nothing and still returns Unit.
        statement.bindString(1, sourceUuid);
        Unit unit;
        try {
          db.beginTransaction();
          try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            unit = Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Hands the shared statement back for the next call, only after the inner finally has
          // ended the transaction.
          deleteStatement.release(statement);
        }
        return unit;
      }
    }, continuation);
  }
}
