/*
 * Defines the SQLite schema for two tables, compiled_effect and native_effect, and hands out the
 * DAO objects that read and write them. createOpenHelper plugs a RoomOpenHelper delegate into the
 * configured helper factory. That delegate creates, drops, validates and opens the schema, passing
 * each lifecycle event on to the registered callbacks. The invalidation tracker watches the same
 * two tables, and clearAllTables empties both in one transaction. Each DAO is built lazily on its
 * first request and then shared, bound to this database instance.
 */
package com.dorvonix.architecture.persistent.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvonix.architecture.persistent.database.dao.CompiledEffectDao;
import com.dorvonix.architecture.persistent.database.dao.CompiledEffectDao_Impl;
import com.dorvonix.architecture.persistent.database.dao.NativeEffectDao;
import com.dorvonix.architecture.persistent.database.dao.NativeEffectDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DorvonixDatabase_Impl extends DorvonixDatabase {
  // Cached DAO, set on the first call to compiledEffectDao. It is volatile so that a thread seeing
  // it non-null also sees a fully built object without taking the lock.
  private volatile CompiledEffectDao _compiledEffectDao;

  // Cached DAO for nativeEffectDao, with the same visibility rule as the field above.
  private volatile NativeEffectDao _nativeEffectDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2. The two strings passed after the delegate are the
    // hashes RoomOpenHelper checks against room_master_table to decide whether the stored schema
    // is the one this code expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only uuid is NOT NULL and only uuid is the key; every other column accepts null, and
        // onValidate must describe exactly this shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `compiled_effect` (`uuid` TEXT NOT NULL, `sourceUUID` TEXT, `ledProfile` TEXT, `capacity` INTEGER, `fps` REAL, `layoutUUID` TEXT, `parameters` TEXT, `parametersHash` TEXT, `frameCount` INTEGER, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `native_effect` (`compatibleProfiles` TEXT, `filename` TEXT, `sourceUUID` TEXT NOT NULL, PRIMARY KEY(`sourceUUID`))");
        // The string stored here is the same one passed as the first hash to RoomOpenHelper, so a
        // freshly created file passes the hash check on its next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3482058d6cbcd1e2deda8578f8ac48a0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration, which discards all data. Both tables are dropped and
        // then each callback is told, before RoomOpenHelper recreates the tables through
        // createAllTables.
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
        // mDatabase is assigned before the tracker and the callbacks run, so both can reach the
        // open database through this instance.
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
        // Removes FTS synchronisation triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidate(SupportSQLiteDatabase _db) {
        // Builds the expected shape of compiled_effect to compare with what TableInfo.read finds
        // in the file. Column arguments are name, type, notNull, primary-key position and default.
        // So uuid is (TEXT, not null, position 1), and the other columns are nullable with
        // position 0.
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
        // The first table that differs ends the check, so native_effect is never examined when
        // compiled_effect already mismatches. The message prints both shapes, and RoomOpenHelper
        // treats a false result as a failed open.
        if (! _infoCompiledEffect.equals(_existingCompiledEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "compiled_effect(com.dorvonix.architecture.persistent.database.model.CompiledEffect).\n"
                  + " Expected:\n" + _infoCompiledEffect + "\n"
                  + " Found:\n" + _existingCompiledEffect);
        }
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
        // Both tables matched, so opening continues with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3482058d6cbcd1e2deda8578f8ac48a0", "fede5b67519ce09956ab4a563de7e65c");
    // Under SupportSQLiteOpenHelper, a null configuration.name gives an in-memory database;
    // otherwise the name selects the database file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, observers are tied directly to the two listed
    // tables, and a committed write to either one notifies that table's observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "compiled_effect","native_effect");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread because the deletes, the checkpoint and VACUUM all block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so a failure in the second one also rolls back the
      // first.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `compiled_effect`");
      _db.execSQL("DELETE FROM `native_effect`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even after a failed delete; the FULL checkpoint moves
      // write-ahead-log content into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so compaction is skipped when the caller
      // already had an outer transaction open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CompiledEffectDao compiledEffectDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the second check
    // under the lock stops two threads from each building a DAO.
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
    // Same lazy pattern as compiledEffectDao, with its own field but the same lock on this
    // database object.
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
