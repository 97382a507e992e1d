/*
 * Builds the app's two Room databases as singletons: a file-backed DorvonixDatabase whose data
 * persists across launches, and an in-memory DorvonixInMemDatabase that lasts only as long as the
 * process. When the file database is opened, Room looks for a chain of registered migrations from
 * the stored version to the declared version 4 and runs them in order. If no chain exists,
 * fallbackToDestructiveMigration drops and recreates all tables instead, losing their rows.
 * migration3To4 rebuilds seven tables so that their key and reference columns compare
 * case-insensitively.
 */
package com.dorvonix.database

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

  @Provides
  @Singleton
  fun provideAppDatabase(@ApplicationContext appContext: Context): DorvonixDatabase {
    // Room keys migrations by their start and end versions, so the order of the addMigrations
    // calls does not decide which runs first. A stored version of 3 reaches 4 through
    // migration3To4. For any version the registered steps cannot link to 4, the destructive
    // fallback applies.
    return Room.databaseBuilder(
            appContext,
            DorvonixDatabase::class.java,
            DorvonixDatabase.DB_NAME,
        )
        .addMigrations(migration1To2)
        .addMigrations(migration3To4)
        .fallbackToDestructiveMigration()
        .build()
  }

  /**
   * Here the scope matters even more: a second instance would be a separate, empty in-memory
   * database, so rows written through one would not be visible through the other.
   */
  @Provides
  @Singleton
  fun provideInMemDatabase(@ApplicationContext appContext: Context): DorvonixInMemDatabase {
    // The builder takes no file name, and the data is discarded when the process dies. There is
    // never a stored version to upgrade from, so the destructive fallback has nothing to act on.
    return Room.inMemoryDatabaseBuilder(
            appContext,
            DorvonixInMemDatabase::class.java,
        )
        .fallbackToDestructiveMigration()
        .build()
  }

  /**
   * Adds the native_effect table, one row per sourceUUID, with filename and compatibleProfiles
   * allowed to be null. This table has no NOCASE collation yet; migration3To4 recreates it with
   * one.
   */
  private val migration1To2 =
      object : Migration(1, 2) {
          override fun migrate(database: SupportSQLiteDatabase) {
              database.execSQL(
                  "CREATE TABLE `native_effect` " +
                      "(`sourceUUID` TEXT NOT NULL, `filename` TEXT, " +
                      "`compatibleProfiles` TEXT, PRIMARY KEY(`sourceUUID`))"
              )
          }
      }

  // Rebuilds every table through a temporary copy so the UUID and MAC columns get NOCASE collation.
  private val migration3To4 =
    object : Migration(3, 4) {
      // Every table goes through the same four steps, because SQLite's ALTER TABLE cannot change a
      // column's collation. The steps are: create a _tmp table with the new definition, copy all
      // rows, drop the old table, and rename the copy. The copy must come before the drop, and the
      // rename must come after it, while the old name is still taken. After migrate returns, Room
      // checks each table against its entity schema. Column names, types, NOT NULL flags and
      // primary keys here must therefore match the entity classes, or opening the database throws.
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `compiled_effect_tmp` (" +
            "`uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`sourceUUID` TEXT COLLATE NOCASE, " +
            "`ledProfile` TEXT, " +
            "`capacity` INTEGER, " +
            "`fps` REAL, " +
            "`layoutUUID` TEXT COLLATE NOCASE, " +
            "`parameters` TEXT, " +
            "`parametersHash` TEXT, " +
            "`frameCount` INTEGER, " +
            "PRIMARY KEY(`uuid`))",
        )
        // The INSERT and SELECT lists are matched by position, so they must list the same columns
        // in the same order; neither table's own column order matters. Every old row must fit the
        // new rules. A NULL in a column that is now NOT NULL makes the INSERT fail and the
        // migration throw. So do two keys that differ only in case, such as 'ab' and 'AB', which
        // are equal under NOCASE.
        database.execSQL(
          "INSERT INTO compiled_effect_tmp (uuid, sourceUUID, ledProfile, capacity, fps, layoutUUID, parameters, parametersHash, frameCount) " +
            "SELECT uuid, sourceUUID, ledProfile, capacity, fps, layoutUUID, parameters, parametersHash, frameCount " +
            "FROM compiled_effect",
        )
        // DROP TABLE also removes any indexes on the old table, and this migration creates none.
        database.execSQL("DROP TABLE compiled_effect")
        // After the rename, uuid stays the only key of compiled_effect but is now matched ignoring
        // case; equality tests on sourceUUID and layoutUUID ignore case too.
        database.execSQL("ALTER TABLE compiled_effect_tmp RENAME TO compiled_effect")

        // Columns are declared here in the order compatibleProfiles, filename, sourceUUID, which
        // differs from migration1To2. The INSERT below names each column, so every value still
        // lands in its same-named column.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `native_effect_tmp` (" +
            "`compatibleProfiles` TEXT, " +
            "`filename` TEXT, " +
            "`sourceUUID` TEXT NOT NULL COLLATE NOCASE, " +
            "PRIMARY KEY(`sourceUUID`))",
        )
        database.execSQL(
          "INSERT INTO native_effect_tmp (compatibleProfiles, filename, sourceUUID) " +
            "SELECT compatibleProfiles, filename, sourceUUID " +
            "FROM native_effect",
        )
        database.execSQL("DROP TABLE native_effect")
        database.execSQL("ALTER TABLE native_effect_tmp RENAME TO native_effect")

        // Only uuid gets NOCASE in this table; name, description and image_url keep the default
        // binary collation, so comparisons on them stay case-sensitive.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `installations_tmp` (" +
            "`uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`id` INTEGER, " +
            "`name` TEXT NOT NULL, " +
            "`description` TEXT NOT NULL, " +
            "`pending` INTEGER NOT NULL, " +
            "`deleted` INTEGER NOT NULL, " +
            "`actionStatus` TEXT NOT NULL, " +
            "`dateLastWritePending` INTEGER NOT NULL, " +
            "`image_url` TEXT NOT NULL, " +
            "PRIMARY KEY(`uuid`))",
        )
        database.execSQL(
          "INSERT INTO installations_tmp (uuid, id, name, description, pending, deleted, actionStatus, dateLastWritePending, image_url) " +
            "SELECT uuid, id, name, description, pending, deleted, actionStatus, dateLastWritePending, image_url " +
            "FROM installations",
        )
        database.execSQL("DROP TABLE installations")
        database.execSQL("ALTER TABLE installations_tmp RENAME TO installations")

        // Both uuid and installation_uuid are NOCASE. An equality test between this
        // installation_uuid and installations.uuid therefore ignores case, whichever side is
        // written first.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `installation_objects_tmp` (" +
            "`uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`id` INTEGER, " +
            "`name` TEXT NOT NULL, " +
            "`led_count` INTEGER NOT NULL, " +
            "`led_profile` TEXT NOT NULL, " +
            "`fps` REAL NOT NULL, " +
            "`capacity` INTEGER NOT NULL, " +
            "`op_mode` INTEGER, " +
            "`owner_id` INTEGER NOT NULL, " +
            "`meta` TEXT, " +
            "`created` TEXT, " +
            "`updated` TEXT, " +
            "`installation_uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`pending` INTEGER NOT NULL, " +
            "`deleted` INTEGER NOT NULL, " +
            "`actionStatus` TEXT NOT NULL, " +
            "`dateLastWritePending` INTEGER NOT NULL, " +
            "`capabilities` TEXT, " +
            "PRIMARY KEY(`uuid`))",
        )
        database.execSQL(
          "INSERT INTO installation_objects_tmp (uuid, id, name, led_count, led_profile, fps, capacity, op_mode, " +
            "owner_id, meta, created, updated, installation_uuid, pending, deleted, actionStatus, dateLastWritePending, capabilities) " +
            "SELECT uuid, id, name, led_count, led_profile, fps, capacity, op_mode, " +
            "owner_id, meta, created, updated, installation_uuid, pending, deleted, actionStatus, dateLastWritePending, capabilities " +
            "FROM installation_objects",
        )
        database.execSQL("DROP TABLE installation_objects")
        database.execSQL("ALTER TABLE installation_objects_tmp RENAME TO installation_objects")

        // The key is the pair (id, installation_uuid), so one id may appear once per
        // installation_uuid. For the same id, installation_uuid values 'ab' and 'AB' count as one
        // key.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `installation_users_tmp` (" +
            "`id` INTEGER NOT NULL, " +
            "`email` TEXT NOT NULL, " +
            "`first_name` TEXT NOT NULL, " +
            "`last_name` TEXT NOT NULL, " +
            "`roles` TEXT NOT NULL, " +
            "`status` TEXT NOT NULL, " +
            "`installation_name` TEXT NOT NULL, " +
            "`installation_uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`pending` INTEGER NOT NULL, " +
            "`deleted` INTEGER NOT NULL, " +
            "`actionStatus` TEXT NOT NULL, " +
            "`dateLastWritePending` INTEGER NOT NULL, " +
            "`ownership` INTEGER NOT NULL, " +
            "`delete_installation` INTEGER NOT NULL, " +
            "`object_manipulation` INTEGER NOT NULL, " +
            "`mapping` INTEGER NOT NULL, " +
            "`device_configuration` INTEGER NOT NULL, " +
            "`general_configuration` INTEGER NOT NULL, " +
            "`remote_control` INTEGER NOT NULL, " +
            "`content_creator` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`, `installation_uuid`))",
        )
        database.execSQL(
          "INSERT INTO installation_users_tmp (id, email, first_name, last_name, roles, status, installation_name, installation_uuid, pending, " +
            "deleted, actionStatus, dateLastWritePending, ownership, delete_installation, object_manipulation, mapping, device_configuration, general_configuration, remote_control, " +
            "content_creator) SELECT id, email, first_name, last_name, roles, status, installation_name, installation_uuid, pending, " +
            "deleted, actionStatus, dateLastWritePending, ownership, delete_installation, object_manipulation, mapping, device_configuration, general_configuration, remote_control, " +
            "content_creator FROM installation_users",
        )
        database.execSQL("DROP TABLE installation_users")
        database.execSQL("ALTER TABLE installation_users_tmp RENAME TO installation_users")

        // Three columns become NOCASE: mac, unique_id and object_uuid. The key is (mac,
        // object_uuid), so one mac may appear under several object_uuid values but only once under
        // each. Values like 'a1b2' and 'A1B2' count as the same mac.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `devices_tmp` (" +
            "`mac` TEXT NOT NULL COLLATE NOCASE, " +
            "`id` INTEGER, " +
            "`serial` TEXT, " +
            "`unique_id` TEXT NOT NULL COLLATE NOCASE, " +
            "`family` INTEGER NOT NULL, " +
            "`name` TEXT NOT NULL, " +
            "`firmware` TEXT NOT NULL, " +
            "`ip` TEXT NOT NULL, " +
            "`fps` REAL NOT NULL, " +
            "`capacity` INTEGER NOT NULL, " +
            "`network_mode` INTEGER NOT NULL, " +
            "`disabled` INTEGER NOT NULL, " +
            "`hw_version` TEXT NOT NULL, " +
            "`meta` TEXT, " +
            "`prod_ts` INTEGER NOT NULL, " +
            "`product_code` TEXT NOT NULL, " +
            "`led_count` INTEGER NOT NULL, " +
            "`led_profile` TEXT NOT NULL, " +
            "`owner_id` INTEGER NOT NULL, " +
            "`created` TEXT, " +
            "`updated` TEXT, " +
            "`part` INTEGER NOT NULL, " +
            "`type` INTEGER, " +
            "`object_uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`pending` INTEGER NOT NULL, " +
            "`deleted` INTEGER NOT NULL, " +
            "`dateLastWritePending` INTEGER NOT NULL, " +
            "`actionStatus` TEXT NOT NULL, " +
            "PRIMARY KEY(`mac`, `object_uuid`))",
        )
        database.execSQL(
          "INSERT INTO devices_tmp (mac, id, serial, unique_id, family, name, firmware, " +
            "ip, fps, capacity, network_mode, disabled, hw_version, meta, prod_ts, product_code, " +
            "led_count, led_profile, owner_id, created, updated, part, type, object_uuid, pending, deleted, dateLastWritePending, actionStatus) " +
            "SELECT mac, id, serial, unique_id, family, name, firmware, ip, " +
            "fps, capacity, network_mode, disabled, hw_version, meta, prod_ts, product_code, " +
            "led_count, led_profile, owner_id, created, updated, part, type, object_uuid, pending, deleted, dateLastWritePending, actionStatus " +
            "FROM devices",
        )
        database.execSQL("DROP TABLE devices")
        database.execSQL("ALTER TABLE devices_tmp RENAME TO devices")

        // The key is (object_uuid, uuid), so a uuid needs to be unique only within one
        // object_uuid. device_mac is NOCASE and may be null.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `layouts_tmp` (" +
            "`uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`id` INTEGER, " +
            "`object_id` INTEGER, " +
            "`object_uuid` TEXT NOT NULL COLLATE NOCASE, " +
            "`device_mac` TEXT COLLATE NOCASE, " +
            "`name` TEXT, " +
            "`geometry` TEXT, " +
            "`aspect_xy` REAL NOT NULL, " +
            "`aspect_xz` REAL NOT NULL, " +
            "`coords` TEXT NOT NULL, " +
            "`source` TEXT, " +
            "`synthesized` INTEGER, " +
            "`image_url` TEXT, " +
            "`created` TEXT, " +
            "`updated` TEXT, " +
            "`pending` INTEGER NOT NULL, " +
            "`deleted` INTEGER NOT NULL, " +
            "`actionStatus` TEXT NOT NULL, " +
            "`dateLastWritePending` INTEGER NOT NULL, " +
            "PRIMARY KEY(`object_uuid`, `uuid`))",
        )
        database.execSQL(
          "INSERT INTO layouts_tmp (uuid, id, object_id, object_uuid, device_mac, " +
            "name, geometry, aspect_xy, aspect_xz, coords, source, synthesized, image_url, created, " +
            "updated, pending, deleted, actionStatus, dateLastWritePending) SELECT uuid, id, object_id, " +
            "object_uuid, device_mac, name, geometry, aspect_xy, aspect_xz, coords, source, " +
            "synthesized, image_url, created, updated, pending, deleted, actionStatus, dateLastWritePending " +
            "FROM layouts",
        )
        database.execSQL("DROP TABLE layouts")
        database.execSQL("ALTER TABLE layouts_tmp RENAME TO layouts")
      }
    }
}
