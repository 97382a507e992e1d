/*
 * Room data access for the compiled_effect table. Inserts, updates and deletes are keyed by the
 * uuid primary key. Lookups filter on the values an effect was compiled with, such as sourceUUID,
 * ledProfile, layoutUUID, capacity, fps and parametersHash, and the narrower queries add
 * conditions to the wider ones. None of the calls is suspending, so each one blocks its caller.
 */
package com.dorvonix.architecture.persistent.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dorvonix.architecture.persistent.database.model.CompiledEffect

/**
 * Data Access Object for [CompiledEffect]
 */
@Dao
public interface CompiledEffectDao {
    /**
     * A row with the same uuid is removed and replaced by this one instead of raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCompiledEffectWithReplace(compiledEffect: CompiledEffect)

    /**
     * Uses Room's default abort strategy, so inserting a uuid that already exists throws.
     */
    @Insert
    fun insertCompiledEffect(compiledEffect: CompiledEffect)

    @Update
    fun updateCompiledEffect(compiledEffect: CompiledEffect)

    @Delete
    fun deleteCompiledEffect(compiledEffect: CompiledEffect)

    /**
     * The delete runs before the insert, and both commit together. If newItem has the same uuid as
     * oldItem, deleting first frees the key so the plain insert does not conflict. If the insert
     * fails, the delete is rolled back.
     */
    @Transaction
    public fun replaceCompiledEffect(oldItem: CompiledEffect, newItem: CompiledEffect) {
        deleteCompiledEffect(oldItem)
        insertCompiledEffect(newItem)
    }

    @Query("DELETE FROM compiled_effect")
    public fun deleteAllCompiledEffects()

    @Query("Select * from compiled_effect")
    public fun getAllCompiledEffects(): List<CompiledEffect>

    @Query("Select * from compiled_effect where uuid=:uuid")
    public fun getCompiledEffect(uuid: String): CompiledEffect?

    @Query("Select * from compiled_effect where sourceUUID=:uuid")
    public fun getCompiledEffects(uuid: String): List<CompiledEffect>

    /**
     * When several rows match, Room returns the first one; when none match, it returns null.
     */
    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and layoutUUID=:layoutUUID and parametersHash=:parametersHash")
    fun getCompiledEffect(
        sourceUUID: String,
        ledProfile: String,
        layoutUUID: String,
        parametersHash: String
    ): CompiledEffect?

    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and layoutUUID=:layoutUUID")
    fun getCompiledEffect(sourceUUID: String, ledProfile: String, layoutUUID: String): CompiledEffect?

    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and capacity =:capacity and fps=:fps and layoutUUID=:layoutUUID")
    public fun getCompiledEffects(
        sourceUUID: String,
        ledProfile: String,
        capacity: Int,
        fps: Double,
        layoutUUID: String
    ): List<CompiledEffect>

    /**
     * fps is compared with SQL equality, so the stored Double must equal the argument exactly.
     */
    @Query("Select * from compiled_effect where sourceUUID=:sourceUUID and ledProfile=:ledProfile and capacity =:capacity and fps=:fps and layoutUUID=:layoutUUID and parametersHash=:parametersHash")
    fun getCompiledEffects(
        sourceUUID: String,
        ledProfile: String,
        capacity: Int,
        fps: Double,
        layoutUUID: String,
        parametersHash: String
    ): List<CompiledEffect>
}
