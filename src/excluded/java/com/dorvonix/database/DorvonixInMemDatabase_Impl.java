/*
 * Implements the abstract DorvonixInMemDatabase on Room with a single table, object_configs, keyed
 * by a case-insensitive object_uuid and holding a nullable previousLedMode text column.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens that
 * table. Its onOpen stores the open database and starts the invalidation tracker built by
 * createInvalidationTracker. The one DAO, reached through deviceConfigDao, is built on first call
 * and shared afterward. clearAllTables empties the table and then compacts the file, off the main
 * thread.
 */
package com.dorvonix.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvonix.database.dao.ObjectConfigDao;
import com.dorvonix.database.dao.ObjectConfigDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DorvonixInMemDatabase_Impl extends DorvonixInMemDatabase {
  // Written once under the lock in deviceConfigDao; volatile so that a thread taking the unlocked
  // fast path sees a fully constructed DAO.
  private volatile ObjectConfigDao objectConfigDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version RoomOpenHelper checks on open, and the two
    // strings after the delegate are the identity hashes it compares with room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `object_configs` (`object_uuid` TEXT NOT NULL COLLATE NOCASE, `previousLedMode` TEXT, PRIMARY KEY(`object_uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper reads this row on open and compares it with the first string passed to
        // its constructor at the end of this block, so the two must stay identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ada86591f4765653f069b96366705701')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `object_configs`");
        // Callbacks are optional; when present, each one is told about the destructive reset after
        // the table is dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Stored before the tracker and the callbacks run, so both already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsObjectConfigs = new HashMap<String, TableInfo.Column>(2);
        // Primary-key position 1 marks object_uuid as the only key column, and notNull true
        // matches the NOT NULL in createAllTables; position 0 on previousLedMode means it is not
        // part of the key.
        _columnsObjectConfigs.put("object_uuid", new TableInfo.Column("object_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectConfigs.put("previousLedMode", new TableInfo.Column("previousLedMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObjectConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObjectConfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObjectConfigs = new TableInfo("object_configs", _columnsObjectConfigs, _foreignKeysObjectConfigs, _indicesObjectConfigs);
        final TableInfo _existingObjectConfigs = TableInfo.read(_db, "object_configs");
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails validation, and the message prints both the expected and the found description.
        if (! _infoObjectConfigs.equals(_existingObjectConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "object_configs(com.dorvonix.database.entities.ObjectConfigDbModel).\n"
                  + " Expected:\n" + _infoObjectConfigs + "\n"
                  + " Found:\n" + _existingObjectConfigs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ada86591f4765653f069b96366705701", "3a4a171e24c95a54333d1a5b6a3300aa");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration picks the concrete helper; this method only
    // supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only object_configs is observed, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "object_configs");
  }

  @Override
  public void clearAllTables() {
    // Rejects a main-thread call unless main-thread queries were allowed, because the delete,
    // checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `object_configs`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM sit in finally, so they run even when the delete throws; the
      // checkpoint folds WAL pages into the main file before compaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, as when this runs inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface so that Room can check that each converter ObjectConfigDao_Impl
    // lists was given to the builder.
    _typeConvertersMap.put(ObjectConfigDao.class, ObjectConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set here and the migration list below are
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ObjectConfigDao deviceConfigDao() {
    // Double-checked locking: the unlocked read returns the cached DAO, and the second null check
    // inside the lock stops two threads from both constructing one.
    if (objectConfigDao != null) {
      return objectConfigDao;
    } else {
      synchronized(this) {
        if(objectConfigDao == null) {
          objectConfigDao = new ObjectConfigDao_Impl(this);
        }
        return objectConfigDao;
      }
    }
  }
}
