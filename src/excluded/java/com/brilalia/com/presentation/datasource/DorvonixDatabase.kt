/*
 * Declares the Room database that stores CompiledEffect and NativeEffect rows and exposes one DAO
 * for each. The companion keeps one shared database and one shared dispatcher, both built on first
 * request under the companion lock and reused after that. Callers should obtain the database
 * through getInstance(context) and run its DAO work on getDbDispatcher(). Any failure while
 * building either object is swallowed: the database getter returns null and the dispatcher getter
 * falls back to the application's default dispatcher.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.architecture.persistent.database.model.NativeEffect
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.NativeEffectDao
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Schema version 2 is not exported, and the builder below uses destructive migration, so changing
 * these entities or this version without a Migration drops and recreates the tables, losing stored
 * rows.
 */
@Database(
    entities = [
        CompiledEffect::class,
        NativeEffect::class
    ],
    version = 2,
    exportSchema = false
)
abstract class DorvonixDatabase : RoomDatabase() {

    abstract fun compiledEffectDao(): CompiledEffectDao
    abstract fun nativeEffectDao(): NativeEffectDao

    companion object {
        /**
         * Stays null until getInstance(context) succeeds; the public setter can replace or clear
         * it.
         */
        private var instance: DorvonixDatabase? = null
        private var dispatcherInstance: CoroutineDispatcher? = null

        const val DB_NAME = "dorvonix_db"

        // Single-threaded dispatcher for database work, falling back to the app's default dispatcher
        @Synchronized
        fun getDbDispatcher(): CoroutineDispatcher {
            return try {
                if (getDispatcherInstance() == null) {
                    // Only one executor thread is created and it is reused on later calls, so
                    // every coroutine dispatched here runs one at a time.
                    setDispatcherInstance(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
                }
                getDispatcherInstance() ?: DorvonixApplication.instance.getDefaultDispatcher()
            } catch (t: Throwable) {
                // Any failure while creating the executor returns the shared default dispatcher,
                // so database work is no longer confined to one thread.
                DorvonixApplication.instance.getDefaultDispatcher()
            }
        }

        @Synchronized
        fun getInstance(context: Context) : DorvonixDatabase? {
            return try {
                // Calls the no-argument overload, which only reads the field and never builds, so
                // this check cannot recurse.
                if (getInstance() == null) {
                    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    val db = Room.databaseBuilder(
                        context.applicationContext,
                        DorvonixDatabase::class.java,
                        DB_NAME
                    )
                        .fallbackToDestructiveMigration()
                        .build()

                    setInstance(db)
                }

                getInstance()
            } catch (t: Throwable) {
                // Callers must handle null, because any exception thrown by the builder is
                // reported only as a null result.
                null
            }
        }

        fun getDispatcherInstance(): CoroutineDispatcher? {
            return dispatcherInstance
        }

        fun setDispatcherInstance(dispatcherInstance: CoroutineDispatcher?) {
            Companion.dispatcherInstance = dispatcherInstance
        }

        /**
         * Returns whatever is cached without building anything and without taking the companion
         * lock.
         */
        fun getInstance(): DorvonixDatabase? {
            return instance
        }

        fun setInstance(instance: DorvonixDatabase?) {
            Companion.instance = instance
        }
    }
}
