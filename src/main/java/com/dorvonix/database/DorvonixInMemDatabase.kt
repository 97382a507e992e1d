/*
 * Declares a second Room database holding only ObjectConfigDbModel rows behind deviceConfigDao;
 * DatabaseModule builds it in memory, so nothing in it outlives the process.
 */
package com.dorvonix.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dorvonix.database.dao.ObjectConfigDao
import com.dorvonix.database.entities.ObjectConfigDbModel

@Database(entities = [ObjectConfigDbModel::class], version = 1, exportSchema = false)
abstract class DorvonixInMemDatabase : RoomDatabase() {
  abstract fun deviceConfigDao(): ObjectConfigDao
}
