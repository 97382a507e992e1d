/*
 * Room access to native_effect rows, keyed by sourceUUID. getNativeEffects matches a profile
 * inside compatibleProfiles by searching for it wrapped in '#' on both sides; for example, profile
 * A matches a stored value of #A#B#. Writes come as a plain insert, a replacing insert, update and
 * delete.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorvonix.database.entities.NativeEffectDbModel

@Dao
interface NativeEffectDao {

    @Query("Select * from native_effect")
    suspend fun getAllNativeEffects(): List<NativeEffectDbModel>

    @Query("Select * from native_effect where sourceUUID=:sourceUUID")
    suspend fun getNativeEffect(sourceUUID: String): NativeEffectDbModel?

    @Query("Select * from native_effect where compatibleProfiles like '%#'||:ledProfile||'#%'")
    suspend fun getNativeEffects(ledProfile: String): List<NativeEffectDbModel>

    /**
     * Without a conflict strategy, the default is ABORT, so inserting an existing key throws
     * SQLiteConstraintException.
     */
    @Insert
    suspend fun insertNativeEffect(nativeEffect: NativeEffectDbModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNativeEffectWithReplace(nativeEffect: NativeEffectDbModel)

    /**
     * Changes only a row with the same primary key, and does nothing when none exists.
     */
    @Update
    suspend fun updateNativeEffect(nativeEffect: NativeEffectDbModel)

    @Delete
    suspend fun deleteNativeEffect(nativeEffect: NativeEffectDbModel)

    @Query("DELETE FROM native_effect WHERE sourceUUID=:sourceUUID")
    suspend fun deleteNativeEffect(sourceUUID: String)

    @Query("DELETE FROM native_effect")
    suspend fun deleteAllNativeEffects()

}
