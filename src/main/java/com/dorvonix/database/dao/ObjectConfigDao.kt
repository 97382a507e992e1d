/*
 * Reads and writes the previous LED mode stored for each object in object_configs. INSERT OR
 * REPLACE overwrites the existing row on a key conflict.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.android.app.entity.LedModeEntity

@Dao
interface ObjectConfigDao {
    @Query("SELECT previousLedMode FROM object_configs WHERE object_uuid=:objectUuid")
    suspend fun getPreviousLedMode(objectUuid: String): LedModeEntity?

    @Query("INSERT OR REPLACE INTO object_configs (previousLedMode,object_uuid) VALUES (:previousLedMode,:objectUuid)")
    suspend fun updatePreviousLedMode(previousLedMode: LedModeEntity?, objectUuid: String)
}
