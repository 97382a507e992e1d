/*
 * Declares the file-backed Room database: its eight entity tables at schema version 4, and one
 * abstract accessor per DAO type, which Room implements. It also registers a string-list converter
 * that applies to every entity and DAO in this database. DatabaseModule builds it under DB_NAME,
 * and DaosModule hands out its DAOs.
 */
package com.dorvonix.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.dao.LayoutDao
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.database.entities.CompiledEffectDbModel
import com.dorvonix.database.entities.DeviceDbModel
import com.dorvonix.database.entities.InstallationDbModel
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.database.entities.InstallationUserDbModel
import com.dorvonix.database.entities.LayoutDbModel
import com.dorvonix.database.entities.NativeEffectDbModel
import com.dorvonix.database.entities.RoleDbModel

/**
 * Raising version needs a matching migration in DatabaseModule, or the destructive fallback there
 * wipes the stored tables. With exportSchema = false, Room writes no schema JSON that migrations
 * could be checked against.
 */
@TypeConverters(DorvonixDatabase.ConvertersString::class)
@Database(
    entities =
        [
            CompiledEffectDbModel::class,
            NativeEffectDbModel::class,
            InstallationDbModel::class,
            InstallationObjectDbModel::class,
            InstallationUserDbModel::class,
            DeviceDbModel::class,
            LayoutDbModel::class,
            RoleDbModel::class,
        ],
    version = 4,
    exportSchema = false,
)
abstract class DorvonixDatabase : RoomDatabase() {

  abstract fun installationUserDao(): InstallationUserDao

  abstract fun installationDao(): InstallationDao

  abstract fun installationObjectDao(): InstallationObjectDao

  abstract fun deviceDao(): DeviceDao

  abstract fun layoutDao(): LayoutDao

  abstract fun compiledEffectDao(): CompiledEffectDao

  abstract fun nativeEffectDao(): NativeEffectDao

  class ConvertersString {
    /**
     * Stores a list as a JSON array, e.g. ["a","b"] becomes the text ["a","b"]. An empty list
     * becomes []. A null list (a nullable column) stays null both ways, as Room does for a
     * nullable column when it generates null-aware code.
     */
    @TypeConverter
    fun fromList(list: List<String>?): String? {
      list ?: return null
      // A new Moshi instance and adapter are built on every call. Moshi's built-in adapters for
      // List and String are enough, so no extra factories are registered.
      val moshi = Moshi.Builder().build()
      val type = Types.newParameterizedType(List::class.java, String::class.java)
      return moshi.adapter<List<String>>(type).toJson(list)
    }

    @TypeConverter
    fun toListAWDataItem(json: String?): List<String>? {
      json ?: return null
      val moshi = Moshi.Builder().build()
      val type = Types.newParameterizedType(List::class.java, String::class.java)
      val jsonAdapter: JsonAdapter<List<String>> = moshi.adapter(type)
      // fromJson returns null when the text is the JSON literal null, and !! then throws;
      // malformed text makes Moshi throw instead. map { it } returns a new List with the same
      // elements.
      return jsonAdapter.fromJson(json)!!.map { it }
    }
  }

  companion object {
    /**
     * Room uses this as the database file name. Changing it makes the app open a new, empty file
     * instead of the existing one.
     */
    const val DB_NAME = "dorvonix_db"
  }
}
