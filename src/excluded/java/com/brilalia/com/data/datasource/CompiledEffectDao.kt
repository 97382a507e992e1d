/*
 * Room DAO over the compiled_effect table, which holds compiled effects keyed by their own uuid
 * and grouped by sourceUUID, ledProfile, layoutUUID and optionally parametersHash. Lookups narrow
 * from all rows, to one source, to one source on one LED profile and layout. Inserts come in a
 * plain form and a replacing form. Deletes work per row, per source, per layout or for the whole
 * table, and replaceCompiledEffect runs its delete and insert as one transaction.
 */
package com.brilalia.com.data.datasource

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.dorvonix.architecture.persistent.database.model.CompiledEffect

@Dao
interface CompiledEffectDao {
    /**
     * Loads every row with no filter, so its cost grows with the table size.
     */
    @Query("Select * from compiled_effect")
    suspend fun getAllCompiledEffects(): List<CompiledEffect>

    /**
     * Matches on sourceUUID rather than the row's own uuid, so one source can yield several
     * compiled rows.
     */
    @Query("Select * from compiled_effect where sourceUUID=:uuid")
    suspend fun getCompiledEffects(uuid : String): List<CompiledEffect>

    /**
     * Looks up a row by its own uuid, and Room returns null when no row matches.
     */
    @Query("Select * from compiled_effect where uuid=:uuid")
    suspend fun getCompiledEffect(uuid : String): CompiledEffect?

    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and capacity =:capacity and fps=:fps and layoutUUID=:layoutUUID")
    suspend fun getCompiledEffects(sourceUUID : String, ledProfile : String, capacity : Int, fps : Double, layoutUUID : String): List<CompiledEffect>

    /**
     * Returns a single row: null when nothing matches, and only the first row read when several
     * rows share source, profile and layout but differ in parametersHash.
     */
    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and layoutUUID=:layoutUUID")
    suspend fun getCompiledEffect(sourceUUID : String, ledProfile : String,  layoutUUID : String): CompiledEffect?

    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and capacity =:capacity and fps=:fps and layoutUUID=:layoutUUID and parametersHash=:parametersHash")
    suspend fun getCompiledEffects(sourceUUID : String, ledProfile : String, capacity : Int, fps : Double, layoutUUID : String, parametersHash: String): List<CompiledEffect>

    /**
     * Works like the lookup above but also pins parametersHash, so rows compiled with different
     * parameters are told apart.
     */
    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and layoutUUID=:layoutUUID and parametersHash=:parametersHash")
    suspend fun getCompiledEffect(sourceUUID : String, ledProfile : String,  layoutUUID : String, parametersHash: String): CompiledEffect?

    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and (:capacity IS NULL OR capacity LIKE :capacity) and (:fps IS NULL OR fps LIKE :fps) and layoutUUID=:layoutUUID and (:parametersHash IS NULL OR parametersHash LIKE :parametersHash)")
    @Deprecated("capacity and fps should not be used")
    suspend fun getCompiledEffect(sourceUUID : String, ledProfile : String, capacity : Int? = null, fps : Double? = null, layoutUUID : String, parametersHash: String? = null): List<CompiledEffect>

    /**
     * Uses Room's default ABORT strategy, so inserting a row whose key clashes with an existing
     * one throws instead of overwriting it.
     */
    @Insert
    suspend fun insertCompiledEffect(compiledEffect : CompiledEffect)

    /**
     * REPLACE removes any conflicting row and then inserts this one, so it acts as an upsert by
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCompiledEffectWithReplace(compiledEffect : CompiledEffect)

    /**
     * Room finds the row to delete by its primary key, so the other fields need not match the
     * stored row.
     */
    @Delete
    suspend fun deleteCompiledEffect(compiledEffect : CompiledEffect)

    /**
     * Also matched by primary key, and when no row matches nothing changes.
     */
    @Update
    suspend fun updateCompiledEffect(compiledEffect : CompiledEffect)

    /**
     * Removes every compiled row for one source at once, whatever its profile, layout or hash.
     */
    @Query("DELETE FROM compiled_effect where sourceUUID = :sourceUUID")
    suspend fun deleteCompiledEffects(sourceUUID : String)

    /**
     * The delete and insert run in one transaction, so if the insert throws the delete is rolled
     * back and the old row stays.
     */
    @Transaction
    suspend fun replaceCompiledEffect(oldItem : CompiledEffect, newItem : CompiledEffect) {
        // Deleting first frees oldItem's key, so newItem may reuse that key without tripping the
        // plain insert's ABORT conflict.
        deleteCompiledEffect(oldItem)
        insertCompiledEffect(newItem)
    }

    /**
     * Clears the whole table.
     */
    @Query("DELETE FROM compiled_effect")
    suspend fun deleteAllCompiledEffects()

    /**
     * Drops compiled rows tied to one layout across all sources.
     */
    @Query("DELETE FROM compiled_effect WHERE layoutUUID = :layoutUUID")
    suspend fun deleteAllCompiledEffectsForLayout(layoutUUID: String)
}
