/*
 * Builds and hands out one shared Room database holding the compiled_effect and native_effect
 * tables, plus one shared coroutine dispatcher for database work. getInstance creates the database
 * on the first call and then returns the same object. getDbDispatcher does the same for a
 * dispatcher backed by a single thread. Both methods are synchronized on the companion, so
 * concurrent first calls cannot build two instances.
 */
package com.dorvonix.architecture.persistent.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.persistent.database.dao.CompiledEffectDao
import com.dorvonix.architecture.persistent.database.dao.NativeEffectDao
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.architecture.persistent.database.model.NativeEffect
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Explains database structure
 */
@Database(entities = [CompiledEffect::class, NativeEffect::class], version = 2, exportSchema = false)
abstract class DorvonixDatabase : RoomDatabase() {
    companion object {
        const val DB_NAME = "dorvonix_db"
        /**
         * Cached database; it stays null until the first successful build in getInstance.
         */
        var instance: DorvonixDatabase? = null
        var dispatcherInstance: CoroutineDispatcher? = null

        @Synchronized
        fun getInstance(context: Context): DorvonixDatabase? {
            var dbInstance: DorvonixDatabase? = null
            try {
                if (instance == null) {
                    // applicationContext is used so the cached database does not keep an Activity
                    // context alive. A version 1 database is upgraded through MIGRATION_1_2. For
                    // any other missing upgrade path, Room drops and recreates the tables, and
                    // their rows are lost.
                    instance = Room.databaseBuilder(context.applicationContext, DorvonixDatabase::class.java, DB_NAME)
                        .addMigrations(MIGRATION_1_2)
                        .fallbackToDestructiveMigration()
                        .build()
                }
                dbInstance = instance
            } catch (e: Throwable) {
            }
            return dbInstance
        }

        /**
         * Upgrade from version 1 to 2 adds the native_effect table. Its columns and NOT NULL
         * primary key must match the NativeEffect entity, or Room's schema check fails when the
         * database opens.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE `native_effect` " +
                            "(`sourceUUID` TEXT NOT NULL, " +
                            "`filename` TEXT, " +
                            "`compatibleProfiles` TEXT, " +
                            "PRIMARY KEY(`sourceUUID`))"
                )
            }
        }


        /**
         * This dispatcher is based on a single thread executor.
         * Each coroutines running on this dispatcher are executed on the same and only database background task.
         */
        @Synchronized
        fun getDbDispatcher(): CoroutineDispatcher {
            return try {
                if (dispatcherInstance == null) {
                    // With only one thread, queries scheduled on this dispatcher never run in
                    // parallel.
                    val service = Executors.newSingleThreadExecutor()
                    val context = service.asCoroutineDispatcher()
                    dispatcherInstance = context
                }
                dispatcherInstance ?: DorvonixApplication.getInstance().getDefaultDispatcher()
            } catch (e: Throwable) {
                DorvonixApplication.getInstance().getDefaultDispatcher()
            }
        }
    }

    /**
     * [Dao] for [CompiledEffect] on the [Database] in the app.
     */
    public abstract fun compiledEffectDao(): CompiledEffectDao

    /**
     * [Dao] for [NativeEffect] on the [Database] in the app.
     */
    public abstract fun nativeEffectDao(): NativeEffectDao
}
