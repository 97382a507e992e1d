/*
 * Stores and reads CompiledEffectDbModel rows in the compiled_effect table of a RoomDatabase,
 * turning each DAO call into SQL run through Room's coroutine support. Writes go through insert,
 * update and delete adapters and shared statements that the constructor builds once, and each
 * write runs inside its own transaction so a failing statement rolls back. Reads take a pooled
 * RoomSQLiteQuery and bind the arguments first. They then run the query, map each cursor row back
 * into a model, and close the cursor and release the query in a finally block. Every model here is
 * built from the same nine columns, so the SQL column lists, the bind positions and the cursor
 * readers must change together.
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
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvonix.database.entities.CompiledEffectDbModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The suppression covers the whole class. Unchecked casts or deprecated APIs added anywhere below
 * will produce no compiler warning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompiledEffectDao_Impl implements CompiledEffectDao {
    // Every adapter, shared statement and query below is tied to this database, and all
    // transactions and cursors in this class are opened on it.
    private final RoomDatabase __db;

    // Insert adapter with OR ABORT conflict handling. A constraint conflict, such as a duplicate
    // key, makes the insert fail instead of overwriting the stored row. It is used only by
    // insertCompiledEffect.
    private final EntityInsertionAdapter<CompiledEffectDbModel> __insertionAdapterOfCompiledEffectDbModel;

    // Second insert adapter with the same binding but OR REPLACE SQL, so a conflicting stored row
    // is removed and the new one written. It is used only by insertCompiledEffectWithReplace. The
    // _1 suffix only tells it apart from the first adapter.
    private final EntityInsertionAdapter<CompiledEffectDbModel> __insertionAdapterOfCompiledEffectDbModel_1;

    // Deletes the row whose uuid matches the passed model. The other eight fields of the model
    // play no part in which row goes.
    private final EntityDeletionOrUpdateAdapter<CompiledEffectDbModel> __deletionAdapterOfCompiledEffectDbModel;

    // Rewrites all nine columns of the row whose uuid matches the model's uuid, with OR ABORT
    // conflict handling.
    private final EntityDeletionOrUpdateAdapter<CompiledEffectDbModel> __updateAdapterOfCompiledEffectDbModel;

    // Shared statement that wipes the whole table. acquire() hands out the compiled statement, and
    // release() must follow so later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCompiledEffects;

    // Shared statement that deletes every row of one layoutUUID. The layout value is bound at
    // position 1 on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCompiledEffectsForLayout;

    // Shared statement that deletes by the sourceUUID column. It is used by deleteCompiledEffects.
    private final SharedSQLiteStatement __preparedStmtOfDeleteCompiledEffects;

    // Only builds the adapters and shared statements; no SQL runs against the database here. Each
    // anonymous subclass supplies its SQL through createQuery and, for the entity adapters, its
    // values through bind.
    public CompiledEffectDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass pairs the OR ABORT SQL with a bind method. The two must agree on
        // column order, because the adapter fills placeholders purely by position.
        this.__insertionAdapterOfCompiledEffectDbModel = new EntityInsertionAdapter<CompiledEffectDbModel>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The column list fixes the bind positions: uuid 1, sourceUUID 2, ledProfile 3,
                // capacity 4, fps 5, layoutUUID 6, parameters 7, parametersHash 8, frameCount 9.
                // Reordering the list without reordering bind would store values in the wrong
                // columns.
                return "INSERT OR ABORT INTO `compiled_effect` (`uuid`,`sourceUUID`,`ledProfile`,`capacity`,`fps`,`layoutUUID`,`parameters`,`parametersHash`,`frameCount`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final CompiledEffectDbModel entity) {
                // uuid has no null branch, unlike the other eight fields, so this binding expects
                // every model to carry a uuid.
                statement.bindString(1, entity.getUuid());
                // Each nullable field either binds an explicit SQL NULL or binds its value. A null
                // sourceUuid is therefore stored as NULL in that column, and every position from 1
                // to 9 receives something.
                if (entity.getSourceUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceUuid());
                }
                if (entity.getLedProfile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLedProfile());
                }
                if (entity.getCapacity() == null) {
                    statement.bindNull(4);
                } else {
                    // capacity is a boxed Integer that bindLong widens to a 64-bit SQLite integer,
                    // so a capacity of 300 is stored as 300.
                    statement.bindLong(4, entity.getCapacity());
                }
                if (entity.getFps() == null) {
                    statement.bindNull(5);
                } else {
                    // fps is a boxed Double bound as a REAL. A frame rate of 29.97 is stored as
                    // the nearest double, and the exact-match queries below must later pass that
                    // same double to find it.
                    statement.bindDouble(5, entity.getFps());
                }
                if (entity.getLayoutUuid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLayoutUuid());
                }
                if (entity.getParameters() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getParameters());
                }
                if (entity.getParametersHash() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getParametersHash());
                }
                if (entity.getFrameCount() == null) {
                    statement.bindNull(9);
                } else {
                    // frameCount, like capacity, is widened from Integer to long for storage.
                    statement.bindLong(9, entity.getFrameCount());
                }
            }
        };
        // The OR REPLACE counterpart of the adapter above, with identical binding code.
        this.__insertionAdapterOfCompiledEffectDbModel_1 = new EntityInsertionAdapter<CompiledEffectDbModel>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Same nine columns in the same order as the OR ABORT adapter; only the conflict
                // clause differs. On a clash the old row is deleted and this one is inserted in
                // its place.
                return "INSERT OR REPLACE INTO `compiled_effect` (`uuid`,`sourceUUID`,`ledProfile`,`capacity`,`fps`,`layoutUUID`,`parameters`,`parametersHash`,`frameCount`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final CompiledEffectDbModel entity) {
                // This bind repeats the OR ABORT binding line for line. A column change must be
                // made here, in the other insert adapter, in the update adapter and in every
                // cursor reader below.
                statement.bindString(1, entity.getUuid());
                if (entity.getSourceUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceUuid());
                }
                if (entity.getLedProfile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLedProfile());
                }
                if (entity.getCapacity() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getCapacity());
                }
                if (entity.getFps() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getFps());
                }
                if (entity.getLayoutUuid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLayoutUuid());
                }
                if (entity.getParameters() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getParameters());
                }
                if (entity.getParametersHash() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getParametersHash());
                }
                if (entity.getFrameCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getFrameCount());
                }
            }
        };
        // Deletion adapter whose SQL needs only one value.
        this.__deletionAdapterOfCompiledEffectDbModel = new EntityDeletionOrUpdateAdapter<CompiledEffectDbModel>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The WHERE clause uses uuid alone, so deleting a model whose uuid has no row
                // affects zero rows and raises no error.
                return "DELETE FROM `compiled_effect` WHERE `uuid` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final CompiledEffectDbModel entity) {
                // The statement has only position 1, so only the uuid is bound.
                statement.bindString(1, entity.getUuid());
            }
        };
        // Update adapter whose statement has ten placeholders, one more than the inserts.
        this.__updateAdapterOfCompiledEffectDbModel = new EntityDeletionOrUpdateAdapter<CompiledEffectDbModel>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Nine placeholders feed the SET list and a tenth feeds WHERE uuid. The new uuid
                // and the matched uuid both come from the same model, so an update never moves a
                // row to another uuid.
                return "UPDATE OR ABORT `compiled_effect` SET `uuid` = ?,`sourceUUID` = ?,`ledProfile` = ?,`capacity` = ?,`fps` = ?,`layoutUUID` = ?,`parameters` = ?,`parametersHash` = ?,`frameCount` = ? WHERE `uuid` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final CompiledEffectDbModel entity) {
                // Positions 1 to 9 follow the same order as the insert adapters.
                statement.bindString(1, entity.getUuid());
                if (entity.getSourceUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceUuid());
                }
                if (entity.getLedProfile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLedProfile());
                }
                if (entity.getCapacity() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getCapacity());
                }
                if (entity.getFps() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getFps());
                }
                if (entity.getLayoutUuid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLayoutUuid());
                }
                if (entity.getParameters() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getParameters());
                }
                if (entity.getParametersHash() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getParametersHash());
                }
                if (entity.getFrameCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getFrameCount());
                }
                // Position 10 reuses the model's own uuid to pick the row. The row changed is the
                // one already stored under that uuid, and a uuid with no row changes nothing.
                statement.bindString(10, entity.getUuid());
            }
        };
        // Shared statements take no entity; any argument is bound by the calling method after
        // acquire().
        this.__preparedStmtOfDeleteAllCompiledEffects = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // There is no WHERE clause, so every row of compiled_effect is removed.
                final String _query = "DELETE FROM compiled_effect";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCompiledEffectsForLayout = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Position 1 receives the layout argument bound in
                // deleteAllCompiledEffectsForLayout.
                final String _query = "DELETE FROM compiled_effect WHERE layoutUUID = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCompiledEffects = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The filter is on sourceUUID, not uuid, so one call can remove several rows that
                // share a source.
                final String _query = "DELETE FROM compiled_effect where sourceUUID = ?";
                return _query;
            }
        };
    }

    // Returns an empty list because every column here maps directly to String, Integer or Double
    // without a type converter.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Passes true as the transaction flag to CoroutinesRoom.execute and opens an explicit
    // transaction inside call(). If the insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the insert back.
    @Override
    public Object insertCompiledEffect(final CompiledEffectDbModel compiledEffect,
            final Continuation<? super Unit> $completion) {
        // The Callable runs away from the caller's thread, and the caller suspends until call()
        // returns or throws.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The transaction opens before the insert, so the insert's outcome is committed or
                // undone as one unit.
                __db.beginTransaction();
                try {
                    // With OR ABORT, a conflicting row makes this insert throw. The exception
                    // passes through the finally and reaches the suspended caller.
                    __insertionAdapterOfCompiledEffectDbModel.insert(compiledEffect);
                    // Success is marked only after the insert returned. Without this line,
                    // endTransaction would roll back every insert, including successful ones.
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value a Kotlin suspend function with no result must
                    // produce.
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction sits in finally so it runs on every path: it commits when
                    // success was marked and rolls back otherwise.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Same shape as insertCompiledEffect but uses the OR REPLACE adapter, so a conflicting row is
    // overwritten instead of causing a failure.
    @Override
    public Object insertCompiledEffectWithReplace(final CompiledEffectDbModel compiledEffect,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The only line that differs from insertCompiledEffect: the _1 adapter carries
                    // the OR REPLACE SQL.
                    __insertionAdapterOfCompiledEffectDbModel_1.insert(compiledEffect);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Runs the interface's default replaceCompiledEffect body, with this DAO as receiver, inside
    // RoomDatabase.withTransaction. The DAO calls that body makes with old and compiledEffect
    // therefore commit together or roll back together.
    @Override
    public Object replaceCompiledEffect(final CompiledEffectDbModel old,
            final CompiledEffectDbModel compiledEffect, final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> CompiledEffectDao.DefaultImpls.replaceCompiledEffect(CompiledEffectDao_Impl.this, old, compiledEffect, __cont), $completion);
    }

    // Applies the update adapter to one model. handle returns the number of rows changed, but the
    // count is discarded, so updating a uuid with no row completes silently.
    @Override
    public Object updateCompiledEffect(final CompiledEffectDbModel compiledEffect,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Must stay between beginTransaction and setTransactionSuccessful so that an
                    // OR ABORT conflict rolls back instead of committing.
                    __updateAdapterOfCompiledEffectDbModel.handle(compiledEffect);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Deletes by uuid inside its own transaction. The returned row count is discarded, so deleting
    // an absent model is not reported.
    @Override
    public Object deleteCompiledEffect(final CompiledEffectDbModel compiledEffect,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfCompiledEffectDbModel.handle(compiledEffect);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Acquires the shared statement before opening the transaction and releases it in the outer
    // finally. The statement is therefore returned even when beginTransaction or the delete
    // throws.
    @Override
    public Object deleteAllCompiledEffects(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement has no placeholders, so nothing is bound between acquire and
                // execution.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCompiledEffects.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete returns how many rows were removed, but that count
                        // is not passed back to the caller.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // The inner finally closes the transaction before the outer finally
                        // releases the statement, so the statement is never given back while its
                        // transaction is still open.
                        __db.endTransaction();
                    }
                } finally {
                    // Without this release the shared statement would stay checked out, and later
                    // calls would not reuse it.
                    __preparedStmtOfDeleteAllCompiledEffects.release(_stmt);
                }
            }
        }, $completion);
    }

    // Binds the layout argument at position 1 inside call(), then deletes within a transaction.
    // For example, passing "L1" removes every row whose layoutUUID is "L1", whatever its source or
    // profile, and keeps rows of other layouts.
    @Override
    public Object deleteAllCompiledEffectsForLayout(final String layoutUuuid,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The acquire, bind, execute and release order matches deleteAllCompiledEffects;
                // the only extra step is binding the layout argument.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCompiledEffectsForLayout.acquire();
                _stmt.bindString(1, layoutUuuid);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAllCompiledEffectsForLayout.release(_stmt);
                }
            }
        }, $completion);
    }

    // Despite the parameter name, the value is matched against the sourceUUID column. Passing a
    // source id removes every compiled effect made from that source, across all profiles and
    // layouts.
    @Override
    public Object deleteCompiledEffects(final String uuid, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompiledEffects.acquire();
                _stmt.bindString(1, uuid);
                try {
                    __db.beginTransaction();
                    try {
                        // The removed-row count is dropped, so a source with no rows completes the
                        // same way as one with many.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteCompiledEffects.release(_stmt);
                }
            }
        }, $completion);
    }

    // Counts the rows that carry the given sourceUUID instead of returning them, and resolves to 0
    // when none match. The false flag marks the work as a read outside any transaction.
    @Override
    public Object findEffectWithSourceUuid(final String sourceUuid,
            final Continuation<? super Integer> $completion) {
        // COUNT(*) without GROUP BY yields exactly one row. Two rows with that source give 2, and
        // none give 0.
        final String _sql = "SELECT COUNT(*) FROM compiled_effect WHERE sourceUUID = ? ";
        // Takes a pooled query sized for one argument. It is released in the finally after the
        // cursor closes and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        // The signal goes to CoroutinesRoom.execute so that cancelling the calling coroutine can
        // cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // DBUtil.query runs the already bound statement; the false argument asks it not to
                // copy the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // moveToFirst positions on the single COUNT row, and getInt(0) reads its only
                    // column.
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getInt(0);
                    } else {
                        // Fallback for an empty cursor, which keeps the boxed Integer result from
                        // being null.
                        _result = 0;
                    }
                    return _result;
                } finally {
                    // Both the close and the release run in finally, so the cursor and the pooled
                    // query are freed on success, on an empty result and on an exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Exact lookup on six columns: a row is returned only when sourceUUID, ledProfile, capacity,
    // fps, layoutUUID and parametersHash all equal the arguments. A row holding NULL in any of
    // these never matches, since comparing NULL with = is never true in SQL.
    @Override
    public Object getCompiledEffects(final String sourceUuid, final String ledProfile,
            final int capacity, final double fps, final String layoutUuid, final String parametersHash,
            final Continuation<? super List<CompiledEffectDbModel>> $completion) {
        // fps is compared with =, so 30.0 matches a stored 30.0 but not 29.999999. Callers must
        // pass exactly the double that was stored.
        final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and capacity =? and fps=? and layoutUUID=? and parametersHash=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        _argIndex = 2;
        _statement.bindString(_argIndex, ledProfile);
        _argIndex = 3;
        // capacity arrives as a primitive int and is widened to long, so this filter can never
        // bind NULL.
        _statement.bindLong(_argIndex, capacity);
        _argIndex = 4;
        _statement.bindDouble(_argIndex, fps);
        _argIndex = 5;
        _statement.bindString(_argIndex, layoutUuid);
        _argIndex = 6;
        _statement.bindString(_argIndex, parametersHash);
        // The signal is created before execute so the query can be cancelled together with the
        // coroutine.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag keeps this read outside a transaction, so no beginTransaction or
        // endTransaction appears in call().
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompiledEffectDbModel>>() {
            @Override
            @NonNull
            public List<CompiledEffectDbModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once by name before the loop.
                    // getColumnIndexOrThrow fails at once if the SELECT * result lacks a column,
                    // for example after a schema change.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfSourceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
                    final int _cursorIndexOfLedProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ledProfile");
                    final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
                    final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
                    final int _cursorIndexOfLayoutUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutUUID");
                    final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
                    final int _cursorIndexOfParametersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parametersHash");
                    final int _cursorIndexOfFrameCount = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCount");
                    // The list is sized to the cursor's row count, so it does not grow while being
                    // filled.
                    final List<CompiledEffectDbModel> _result = new ArrayList<CompiledEffectDbModel>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once.
                    // An empty result leaves the list empty rather than null.
                    while (_cursor.moveToNext()) {
                        final CompiledEffectDbModel _item;
                        final String _tmpUuid;
                        // uuid is read without an isNull check, matching the insert binding, which
                        // never writes NULL for uuid.
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
                        final Integer _tmpCapacity;
                        if (_cursor.isNull(_cursorIndexOfCapacity)) {
                            _tmpCapacity = null;
                        } else {
                            // getInt narrows the stored integer to 32 bits. Values written through
                            // bindLong from an Integer field fit that range.
                            _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
                        }
                        final Double _tmpFps;
                        if (_cursor.isNull(_cursorIndexOfFps)) {
                            _tmpFps = null;
                        } else {
                            // getDouble and getInt cannot return null, so the isNull test comes
                            // first and keeps a missing value as null rather than turning it into
                            // a number.
                            _tmpFps = _cursor.getDouble(_cursorIndexOfFps);
                        }
                        final String _tmpLayoutUuid;
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        // Constructor arguments follow the column order. Reordering the model's
                        // constructor parameters means editing every such construction in this
                        // class.
                        _item = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Same cleanup as every read here: the cursor is closed, then the pooled query
                    // is released.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Same as the six-argument overload but without the parametersHash filter. Rows with any hash,
    // including NULL, for that source, profile, capacity, fps and layout are returned.
    @Override
    public Object getCompiledEffects(final String sourceUuid, final String ledProfile,
            final int capacity, final double fps, final String layoutUuid,
            final Continuation<? super List<CompiledEffectDbModel>> $completion) {
        // Five placeholders, bound 1 to 5 in the order the columns appear in the WHERE clause.
        final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and capacity =? and fps=? and layoutUUID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        _argIndex = 2;
        _statement.bindString(_argIndex, ledProfile);
        _argIndex = 3;
        // capacity 0 matches only rows whose capacity is exactly 0, never rows where capacity is
        // NULL.
        _statement.bindLong(_argIndex, capacity);
        _argIndex = 4;
        _statement.bindDouble(_argIndex, fps);
        _argIndex = 5;
        _statement.bindString(_argIndex, layoutUuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompiledEffectDbModel>>() {
            @Override
            @NonNull
            public List<CompiledEffectDbModel> call() throws Exception {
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
                    // Rows are mapped as in the other list queries, and all nine columns are read
                    // even though only five take part in the filter.
                    final List<CompiledEffectDbModel> _result = new ArrayList<CompiledEffectDbModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CompiledEffectDbModel _item;
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _item = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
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

    // Looser lookup on source, profile and layout only, so every capacity, fps and parameter
    // variant of that combination comes back in one list.
    @Override
    public Object getCompiledEffects(final String sourceUuid, final String ledProfile,
            final String layoutUuid, final Continuation<? super List<CompiledEffectDbModel>> $completion) {
        // There is no ORDER BY, so the list order is whatever SQLite yields and callers should not
        // rely on it.
        final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and layoutUUID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        _argIndex = 2;
        _statement.bindString(_argIndex, ledProfile);
        _argIndex = 3;
        // Positions follow the WHERE clause, not the table's column order: layoutUUID is position
        // 3 here but column 6 in the insert statements.
        _statement.bindString(_argIndex, layoutUuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompiledEffectDbModel>>() {
            @Override
            @NonNull
            public List<CompiledEffectDbModel> call() throws Exception {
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
                    final List<CompiledEffectDbModel> _result = new ArrayList<CompiledEffectDbModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CompiledEffectDbModel _item;
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _item = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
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

    // The broadest per-source read: every compiled effect of one source, whatever its profile,
    // layout or parameters.
    @Override
    public Object getCompiledEffects(final String sourceUuid,
            final Continuation<? super List<CompiledEffectDbModel>> $completion) {
        final String _sql = "Select * from compiled_effect where sourceUUID=?";
        // The pooled query is acquired with exactly one slot, matching the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompiledEffectDbModel>>() {
            @Override
            @NonNull
            public List<CompiledEffectDbModel> call() throws Exception {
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
                    final List<CompiledEffectDbModel> _result = new ArrayList<CompiledEffectDbModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CompiledEffectDbModel _item;
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _item = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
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

    // Lookup with optional filters. capacity, fps and parametersHash each take part only when
    // non-null. Each appears twice in the SQL, once in a "? IS NULL" test and once in its
    // comparison, so each is bound at two positions. The result is a list, so several matches can
    // come back despite the singular name.
    @Override
    public Object getCompiledEffect(final String sourceUuid, final String ledProfile,
            final Integer capacity, final Double fps, final String layoutUuid, final String parametersHash,
            final Continuation<? super List<CompiledEffectDbModel>> $completion) {
        // Example: capacity null, fps 60.0 and parametersHash "h1" make positions 3 and 4 NULL, so
        // the capacity clause is true for every row while fps and hash still filter. LIKE compares
        // both sides as text, so a bound 60.0 matches a stored REAL 60.0.
        final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and (? IS NULL OR capacity LIKE ?) and (? IS NULL OR fps LIKE ?) and layoutUUID=? and (? IS NULL OR parametersHash LIKE ?)";
        // Nine slots: sourceUUID 1, ledProfile 2, capacity 3 and 4, fps 5 and 6, layoutUUID 7,
        // parametersHash 8 and 9.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        _argIndex = 2;
        _statement.bindString(_argIndex, ledProfile);
        _argIndex = 3;
        // Positions 3 and 4 must carry the same value. If they differed, the IS NULL test and the
        // LIKE test would judge different inputs.
        if (capacity == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, capacity);
        }
        _argIndex = 4;
        if (capacity == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, capacity);
        }
        _argIndex = 5;
        // fps uses the same pairing, at positions 5 and 6.
        if (fps == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindDouble(_argIndex, fps);
        }
        _argIndex = 6;
        if (fps == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindDouble(_argIndex, fps);
        }
        _argIndex = 7;
        // layoutUUID has no null branch. Like sourceUUID and ledProfile, it is a required filter
        // compared with =.
        _statement.bindString(_argIndex, layoutUuid);
        _argIndex = 8;
        // parametersHash is matched with LIKE, so ASCII letter case is ignored and any % or _ in
        // the value acts as a wildcard.
        if (parametersHash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parametersHash);
        }
        _argIndex = 9;
        if (parametersHash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parametersHash);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompiledEffectDbModel>>() {
            @Override
            @NonNull
            public List<CompiledEffectDbModel> call() throws Exception {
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
                    // The list is empty when nothing matches; this method never returns null.
                    final List<CompiledEffectDbModel> _result = new ArrayList<CompiledEffectDbModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CompiledEffectDbModel _item;
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _item = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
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

    // Reads the whole table with no filter, so the list size equals the table's row count at query
    // time.
    @Override
    public Object getAllCompiledEffects(
            final Continuation<? super List<CompiledEffectDbModel>> $completion) {
        final String _sql = "Select * from compiled_effect";
        // The query takes no arguments, so the pooled query is acquired with no bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompiledEffectDbModel>>() {
            @Override
            @NonNull
            public List<CompiledEffectDbModel> call() throws Exception {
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
                    final List<CompiledEffectDbModel> _result = new ArrayList<CompiledEffectDbModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CompiledEffectDbModel _item;
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _item = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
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

    // Every compiled effect for one layout, across all sources and profiles. It reads the same
    // rows that deleteAllCompiledEffectsForLayout would remove.
    @Override
    public Object getAllCompiledEffectsForLayout(final String layoutUuid,
            final Continuation<? super List<CompiledEffectDbModel>> $completion) {
        final String _sql = "SELECT * FROM compiled_effect WHERE layoutUUID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, layoutUuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CompiledEffectDbModel>>() {
            @Override
            @NonNull
            public List<CompiledEffectDbModel> call() throws Exception {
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
                    final List<CompiledEffectDbModel> _result = new ArrayList<CompiledEffectDbModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CompiledEffectDbModel _item;
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _item = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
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

    // Single-row lookup by uuid that resolves to null when no row has that uuid.
    @Override
    public Object getCompiledEffect(final String uuid,
            final Continuation<? super CompiledEffectDbModel> $completion) {
        final String _sql = "Select * from compiled_effect where uuid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, uuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompiledEffectDbModel>() {
            @Override
            @Nullable
            public CompiledEffectDbModel call() throws Exception {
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
                    final CompiledEffectDbModel _result;
                    // Only the first row is mapped; any further rows in the cursor are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _result = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
                    } else {
                        // With no matching row, the suspended caller receives null.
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

    // Returns one model for a source, profile and layout. If several rows match, for example two
    // parametersHash variants, only the first row the cursor yields is returned, and with no ORDER
    // BY which one comes first is not fixed.
    @Override
    public Object getCompiledEffect(final String sourceUuid, final String ledProfile,
            final String layoutUuid, final Continuation<? super CompiledEffectDbModel> $completion) {
        final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and layoutUUID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        _argIndex = 2;
        _statement.bindString(_argIndex, ledProfile);
        _argIndex = 3;
        _statement.bindString(_argIndex, layoutUuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompiledEffectDbModel>() {
            @Override
            @Nullable
            public CompiledEffectDbModel call() throws Exception {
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
                    final CompiledEffectDbModel _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _result = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
                    } else {
                        // Null when nothing matches, so callers must handle a missing compiled
                        // effect.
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

    // Narrows the three-column single lookup by parametersHash as well. capacity and fps are not
    // checked, so two rows that differ only in those would still compete for the first slot.
    @Override
    public Object getCompiledEffect(final String sourceUuid, final String ledProfile,
            final String layoutUuid, final String parametersHash,
            final Continuation<? super CompiledEffectDbModel> $completion) {
        final String _sql = "Select * from compiled_effect where sourceUUID=? and ledProfile=? and layoutUUID=? and parametersHash=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sourceUuid);
        _argIndex = 2;
        _statement.bindString(_argIndex, ledProfile);
        _argIndex = 3;
        _statement.bindString(_argIndex, layoutUuid);
        _argIndex = 4;
        // The hash has no null branch here. To leave the hash unfiltered, callers use the overload
        // that takes nullable filters.
        _statement.bindString(_argIndex, parametersHash);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompiledEffectDbModel>() {
            @Override
            @Nullable
            public CompiledEffectDbModel call() throws Exception {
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
                    final CompiledEffectDbModel _result;
                    // Follows the same first-row-only rule as the other single-row lookups.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpSourceUuid;
                        if (_cursor.isNull(_cursorIndexOfSourceUuid)) {
                            _tmpSourceUuid = null;
                        } else {
                            _tmpSourceUuid = _cursor.getString(_cursorIndexOfSourceUuid);
                        }
                        final String _tmpLedProfile;
                        if (_cursor.isNull(_cursorIndexOfLedProfile)) {
                            _tmpLedProfile = null;
                        } else {
                            _tmpLedProfile = _cursor.getString(_cursorIndexOfLedProfile);
                        }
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
                        if (_cursor.isNull(_cursorIndexOfLayoutUuid)) {
                            _tmpLayoutUuid = null;
                        } else {
                            _tmpLayoutUuid = _cursor.getString(_cursorIndexOfLayoutUuid);
                        }
                        final String _tmpParameters;
                        if (_cursor.isNull(_cursorIndexOfParameters)) {
                            _tmpParameters = null;
                        } else {
                            _tmpParameters = _cursor.getString(_cursorIndexOfParameters);
                        }
                        final String _tmpParametersHash;
                        if (_cursor.isNull(_cursorIndexOfParametersHash)) {
                            _tmpParametersHash = null;
                        } else {
                            _tmpParametersHash = _cursor.getString(_cursorIndexOfParametersHash);
                        }
                        final Integer _tmpFrameCount;
                        if (_cursor.isNull(_cursorIndexOfFrameCount)) {
                            _tmpFrameCount = null;
                        } else {
                            _tmpFrameCount = _cursor.getInt(_cursorIndexOfFrameCount);
                        }
                        _result = new CompiledEffectDbModel(_tmpUuid,_tmpSourceUuid,_tmpLedProfile,_tmpCapacity,_tmpFps,_tmpLayoutUuid,_tmpParameters,_tmpParametersHash,_tmpFrameCount);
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
}
