/*
 * Room database backed by two tables, compiled_effect and native_effect, at schema version 2.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create the tables, drop them on
 * destructive migration, check the live schema against expected column lists, and on open record
 * the database and start invalidation tracking. Callbacks registered in mCallbacks are notified at
 * each of those points. clearAllTables empties both tables in one transaction, and the two DAO
 * accessors create their implementations lazily, at most once per database object.
 */
package com.brilalia.com.presentation.datasource;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brilalia.com.data.datasource.CompiledEffectDao;
import com.brilalia.com.data.datasource.CompiledEffectDao_Impl;
import com.brilalia.com.data.datasource.NativeEffectDao;
import com.brilalia.com.data.datasource.NativeEffectDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of DorvonixDatabase over two tables, compiled_effect and native_effect.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DorvonixDatabase_Impl extends DorvonixDatabase {
  // This field is null until compiledEffectDao() first runs. It is volatile so the unlocked read
  // in that method sees a fully built DAO written by another thread.
  private volatile CompiledEffectDao _compiledEffectDao;

  private volatile NativeEffectDao _nativeEffectDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views, so only the two
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "compiled_effect","native_effect");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // stored database version to decide between creating, migrating or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uuid is the only NOT NULL column and the primary key. Every other column accepts null,
        // and onValidateSchema must mirror this exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `compiled_effect` (`uuid` TEXT NOT NULL, `sourceUUID` TEXT, `ledProfile` TEXT, `capacity` INTEGER, `fps` REAL, `layoutUUID` TEXT, `parameters` TEXT, `parametersHash` TEXT, `frameCount` INTEGER, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `native_effect` (`compatibleProfiles` TEXT, `filename` TEXT, `sourceUUID` TEXT NOT NULL, PRIMARY KEY(`sourceUUID`))");
        // room_master_table keeps one row, id 42, holding the identity hash. RoomOpenHelper later
        // reads it back and compares it with the hash passed to its constructor, which catches a
        // schema that changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3482058d6cbcd1e2deda8578f8ac48a0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before each registered callback is told, so callbacks see the
        // database already emptied.
        _db.execSQL("DROP TABLE IF EXISTS `compiled_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `native_effect`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers ahead of the migration steps. Neither table declared here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, type affinity, notNull, position in the primary key (0
        // when not part of it), default value and origin. uuid is the only entry here with notNull
        // true and key position 1.
        final HashMap<String, TableInfo.Column> _columnsCompiledEffect = new HashMap<String, TableInfo.Column>(9);
        _columnsCompiledEffect.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("sourceUUID", new TableInfo.Column("sourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("ledProfile", new TableInfo.Column("ledProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("capacity", new TableInfo.Column("capacity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("fps", new TableInfo.Column("fps", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("layoutUUID", new TableInfo.Column("layoutUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("parameters", new TableInfo.Column("parameters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("parametersHash", new TableInfo.Column("parametersHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompiledEffect.put("frameCount", new TableInfo.Column("frameCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompiledEffect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompiledEffect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompiledEffect = new TableInfo("compiled_effect", _columnsCompiledEffect, _foreignKeysCompiledEffect, _indicesCompiledEffect);
        final TableInfo _existingCompiledEffect = TableInfo.read(_db, "compiled_effect");
        // TableInfo.read describes the table as it exists on disk. Any difference in columns, keys
        // or indices returns a failing result whose message prints both descriptions.
        if (! _infoCompiledEffect.equals(_existingCompiledEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "compiled_effect(com.dorvonix.architecture.persistent.database.model.CompiledEffect).\n"
                  + " Expected:\n" + _infoCompiledEffect + "\n"
                  + " Found:\n" + _existingCompiledEffect);
        }
        // native_effect is checked only once compiled_effect matches, so a failure reports just
        // the first mismatching table.
        final HashMap<String, TableInfo.Column> _columnsNativeEffect = new HashMap<String, TableInfo.Column>(3);
        _columnsNativeEffect.put("compatibleProfiles", new TableInfo.Column("compatibleProfiles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeEffect.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeEffect.put("sourceUUID", new TableInfo.Column("sourceUUID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeEffect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeEffect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeEffect = new TableInfo("native_effect", _columnsNativeEffect, _foreignKeysNativeEffect, _indicesNativeEffect);
        final TableInfo _existingNativeEffect = TableInfo.read(_db, "native_effect");
        if (! _infoNativeEffect.equals(_existingNativeEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "native_effect(com.dorvonix.architecture.persistent.database.model.NativeEffect).\n"
                  + " Expected:\n" + _infoNativeEffect + "\n"
                  + " Found:\n" + _existingNativeEffect);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3482058d6cbcd1e2deda8578f8ac48a0", "fede5b67519ce09956ab4a563de7e65c");
    // The helper takes its context and database name from the Room configuration and uses the
    // RoomOpenHelper above as its lifecycle callback. The configured factory then builds the
    // actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in the second leaves the first undone as
      // well.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `compiled_effect`");
      _db.execSQL("DELETE FROM `native_effect`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even after a failed delete: it does a full WAL checkpoint, then
      // VACUUM only when no outer transaction is still open, because SQLite rejects VACUUM inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Uses double-checked creation. The fast path returns the cached DAO without locking, and the
  // synchronized block re-checks so two racing threads cannot create two instances.
  @Override
  public CompiledEffectDao compiledEffectDao() {
    if (_compiledEffectDao != null) {
      return _compiledEffectDao;
    } else {
      synchronized(this) {
        if(_compiledEffectDao == null) {
          _compiledEffectDao = new CompiledEffectDao_Impl(this);
        }
        return _compiledEffectDao;
      }
    }
  }

  @Override
  public NativeEffectDao nativeEffectDao() {
    // Follows the same lazy, double-checked pattern as compiledEffectDao, guarded by the same
    // monitor on this database.
    if (_nativeEffectDao != null) {
      return _nativeEffectDao;
    } else {
      synchronized(this) {
        if(_nativeEffectDao == null) {
          _nativeEffectDao = new NativeEffectDao_Impl(this);
        }
        return _nativeEffectDao;
      }
    }
  }
}
