/*
 * Room DAO over the compiled_effect table: inserts, update and delete by entity, and lookups that
 * narrow rows by source UUID, LED profile and layout UUID, optionally also by capacity, fps and
 * parameters hash. Callers pick the overload whose filters match the keys they hold. Single-row
 * overloads return null when nothing matches. replaceCompiledEffect runs its delete and insert
 * inside one transaction, so both commit or neither does. Bulk deletes clear every row for one
 * source or one layout.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dorvonix.database.entities.CompiledEffectDbModel

@Dao
interface CompiledEffectDao {

    @Insert
    suspend fun insertCompiledEffect(compiledEffect: CompiledEffectDbModel)

    /**
     * REPLACE removes the conflicting row and inserts this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCompiledEffectWithReplace(compiledEffect: CompiledEffectDbModel)

    @Update
    suspend fun updateCompiledEffect(compiledEffect: CompiledEffectDbModel)

    @Delete()
    suspend fun deleteCompiledEffect(compiledEffect: CompiledEffectDbModel)

    /**
     * Despite the name, this returns how many rows carry the source UUID; 0 means none.
     */
    @Query("SELECT COUNT(*) FROM compiled_effect WHERE sourceUUID = :sourceUUID ")
    suspend fun findEffectWithSourceUuid(sourceUUID: String): Int

    /**
     * A nullable filter is skipped when its argument is null, because ":x IS NULL" is then true
     * for every row; otherwise the column is compared with LIKE. Passing only sourceUUID,
     * ledProfile and layoutUUID returns every row for that trio.
     */
    @Deprecated("capacity and fps should not be used")
    @Query(
        "Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and " +
                "(:capacity IS NULL OR capacity LIKE :capacity) and " +
                "(:fps IS NULL OR fps LIKE :fps) " +
                "and layoutUUID=:layoutUUID and (:parametersHash IS NULL OR parametersHash LIKE :parametersHash)"
    )
    suspend fun getCompiledEffect(
        sourceUUID: String,
        ledProfile: String,
        capacity: Int? = null,
        fps: Double? = null,
        layoutUUID: String,
        parametersHash: String? = null
    ): List<CompiledEffectDbModel>

    /**
     * Strict form: all six columns must equal the arguments, with no null shortcut.
     */
    @Query(
        "Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and " +
                "capacity =:capacity and fps=:fps " +
                "and layoutUUID=:layoutUUID and parametersHash=:parametersHash"
    )
    suspend fun getCompiledEffects(
        sourceUUID: String,
        ledProfile: String,
        capacity: Int,
        fps: Double,
        layoutUUID: String,
        parametersHash: String
    ): List<CompiledEffectDbModel>

    /**
     * Same as above without the hash, so every parametersHash variant for that capacity and fps is
     * returned.
     */
    @Query(
        "Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and capacity =:capacity and fps=:fps" + " " +
                "and layoutUUID=:layoutUUID"
    )
    suspend fun getCompiledEffects(
        sourceUUID: String,
        ledProfile: String,
        capacity: Int,
        fps: Double,
        layoutUUID: String
    ): List<CompiledEffectDbModel>

    /**
     * Returns one row or null; if several rows match, Room maps the first row the query yields.
     */
    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and layoutUUID=:layoutUUID and parametersHash=:parametersHash")
    suspend fun getCompiledEffect(
        sourceUUID: String,
        ledProfile: String,
        layoutUUID: String,
        parametersHash: String
    ): CompiledEffectDbModel?

    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and layoutUUID=:layoutUUID")
    suspend fun getCompiledEffects(
        sourceUUID: String,
        ledProfile: String,
        layoutUUID: String
    ): List<CompiledEffectDbModel>

    /**
     * Same filter as the list overload just above, but only the first matching row, or null.
     */
    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and layoutUUID=:layoutUUID")
    suspend fun getCompiledEffect(
        sourceUUID: String,
        ledProfile: String,
        layoutUUID: String
    ): CompiledEffectDbModel?

    @Query("Select * from compiled_effect where sourceUUID=:uuid")
    suspend fun getCompiledEffects(
        uuid: String
    ): List<CompiledEffectDbModel>

    /**
     * Matches the row's own uuid column, not sourceUUID.
     */
    @Query("Select * from compiled_effect where uuid=:uuid")
    suspend fun getCompiledEffect(uuid: String): CompiledEffectDbModel?

    @Query("Select * from compiled_effect")
    suspend fun getAllCompiledEffects(): List<CompiledEffectDbModel>

    /**
     * Selects on layoutUUID only, ignoring source and profile.
     */
    @Query("SELECT * FROM compiled_effect WHERE layoutUUID = :layoutUUID")
    suspend fun getAllCompiledEffectsForLayout(layoutUUID: String): List<CompiledEffectDbModel>

    /**
     * Clears the whole table.
     */
    @Query("DELETE FROM compiled_effect")
    suspend fun deleteAllCompiledEffects()

    /**
     * Removes every compiled row built from one source.
     */
    @Query("DELETE FROM compiled_effect where sourceUUID = :sourceUUID")
    suspend fun deleteCompiledEffects(sourceUUID: String)

    @Transaction
    suspend fun replaceCompiledEffect(oldItem: CompiledEffectDbModel, newItem: CompiledEffectDbModel) {
        // Delete runs first so newItem may reuse oldItem's primary key without the plain insert
        // aborting.
        deleteCompiledEffect(oldItem)
        insertCompiledEffect(newItem)
    }

    /**
     * Removes every compiled row for one layout.
     */
    @Query("DELETE FROM compiled_effect WHERE layoutUUID = :layoutUUID")
    suspend fun deleteAllCompiledEffectsForLayout(layoutUUID: String)
}
