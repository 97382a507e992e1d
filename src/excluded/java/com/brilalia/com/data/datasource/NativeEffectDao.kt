/*
 * Gives suspend Room access to the native_effect table: rows are read or deleted by sourceUUID,
 * listed whole or filtered by LED profile, and written as whole NativeEffect entities.
 */
package com.brilalia.com.data.datasource

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorvonix.architecture.persistent.database.model.NativeEffect

@Dao
interface NativeEffectDao {

    /**
     * Returns null when no row has this sourceUUID.
     */
    @Query("Select * from native_effect where sourceUUID=:sourceUUID")
    suspend fun getNativeEffect(sourceUUID : String): NativeEffect?

    // Matches effects whose compatibleProfiles contain the '#'-delimited ledProfile
    @Query("Select * from native_effect where compatibleProfiles like '%#'||:ledProfile||'#%'")
    suspend fun getNativeEffects(ledProfile: String) : List<NativeEffect>?

    @Query("Select * from native_effect")
    suspend fun getAllNativeEffects() : List<NativeEffect>?

    @Query("DELETE FROM native_effect")
    suspend fun deleteAllNativeEffects()

    @Query("DELETE FROM native_effect WHERE sourceUUID=:sourceUUID")
    suspend fun deleteNativeEffect(sourceUUID: String)


    /**
     * Uses Room's default ABORT strategy, so inserting a row whose primary key already exists
     * throws rather than overwriting it.
     */
    @Insert
    suspend fun insertNativeEffect(nativeEffect: NativeEffect)

    /**
     * On a primary-key conflict, replaces the existing row instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNativeEffectWithReplace(nativeEffect: NativeEffect)

    /**
     * Matches the row by the entity's primary key; if no row matches, nothing changes.
     */
    @Update
    suspend fun updateNativeEffect(nativeEffect: NativeEffect)

    /**
     * Overloads the String version above, but deletes by the entity's primary key.
     */
    @Delete
    suspend fun deleteNativeEffect(nativeEffect: NativeEffect)
}
