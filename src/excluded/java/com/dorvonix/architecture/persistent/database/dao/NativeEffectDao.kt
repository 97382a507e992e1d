/*
 * Room data access for the native_effect table, keyed by sourceUUID, with a lookup of effects by
 * supported LED profile.
 */
package com.dorvonix.architecture.persistent.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorvonix.architecture.persistent.database.model.NativeEffect

/**
 * Data Access Object for [NativeEffect]
 */
@Dao
interface NativeEffectDao {
    /**
     * Overwrites any row with the same sourceUUID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insertNativeEffectWithReplace(nativeEffect: NativeEffect)

    @Insert
    public fun insertNativeEffect(nativeEffect: NativeEffect)

    @Update
    public fun updateNativeEffect(nativeEffect: NativeEffect)

    @Delete
    public fun deleteNativeEffect(nativeEffect: NativeEffect)

    @Query("DELETE FROM native_effect WHERE sourceUUID=:sourceUUID")
    public fun deleteNativeEffect(sourceUUID: String)

    @Query("DELETE FROM native_effect")
    public fun deleteAllNativeEffects()

    @Query("Select * from native_effect")
    public fun getAllNativeEffects(): List<NativeEffect>

    @Query("Select * from native_effect where sourceUUID=:sourceUUID")
    public fun getNativeEffect(sourceUUID: String): NativeEffect

    /**
     * Profiles are stored wrapped in '#'. For ledProfile HW002 the pattern becomes %#HW002#%,
     * which matches #HW001#HW002#, while a partial name such as HW00 does not match.
     */
    @Query("Select * from native_effect where compatibleProfiles like '%#'||:ledProfile||'#%'")
    public fun getNativeEffects(ledProfile: String): List<NativeEffect>
}
