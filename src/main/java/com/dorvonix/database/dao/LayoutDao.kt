/*
 * Room access to the layouts table. Layouts are looked up by device mac or by object uuid, and the
 * list queries order them by updated, newest first, so the first element is the latest layout.
 * Writes use upsert and delete, plus bulk deletes by object, by device or for all rows.
 * deleteAllRecentSynthesized removes local synthesized layouts newer than a given update value.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.dorvonix.database.entities.LayoutDbModel
import com.dorvonix.database.entities.LayoutPropertiesForGroupDb
import kotlinx.coroutines.flow.Flow

@Dao
interface LayoutDao {

    @Upsert
    suspend fun updateLayout(layout: LayoutDbModel)

    @Delete
    suspend fun deleteLayout(layout: LayoutDbModel)

    /**
     * Newest first, so index 0 holds the most recently updated layout for the device.
     */
    @Query("SELECT * FROM layouts where device_mac=:deviceMac order by updated desc")
    suspend fun getLayoutByDeviceMac(deviceMac: String): List<LayoutDbModel>

    @Query("SELECT * FROM layouts")
    fun getAllLayouts(): Flow<List<LayoutDbModel>>

    /**
     * ORDER BY with LIMIT 1 yields a list of at most one element, which is empty when no layout
     * has this uuid.
     */
    @Query("SELECT updated FROM layouts where uuid=:uuid ORDER BY updated DESC LIMIT 1")
    suspend fun getLayoutUpdateDateByUuid(uuid: String):List<String>

    @Transaction
    @Query("SELECT * FROM layouts where object_uuid=:objectUuid order by updated desc")
    suspend fun getLayoutByObjectUuid(objectUuid: String): List<LayoutDbModel>


    /**
     * Values come back in the same newest-first order as getLayoutByObjectUuid.
     */
    @Transaction
    @Query("SELECT pending FROM layouts where object_uuid=:objectUuid order by updated desc")
    suspend fun getLayoutPendingByObjectUuid(objectUuid: String): List<Boolean>

    /**
     * Reads only two columns of the newest layout, as a list with zero or one element.
     */
    @Query("SELECT synthesized,source FROM layouts where object_uuid=:objectUuid ORDER BY updated DESC LIMIT 1")
    suspend fun getLayoutPropertiesForGroupCreationByObjectUuid(objectUuid: String): List<LayoutPropertiesForGroupDb>

    @Query("SELECT * FROM layouts where uuid=:uuid")
    fun getLayoutByUuid(uuid: String): Flow<LayoutDbModel?>

    /**
     * A blocking read that returns null when the uuid is not found.
     */
    @Query("SELECT * FROM layouts where uuid=:uuid")
    fun getLayoutByUuidNoFLow(uuid: String): LayoutDbModel?

    @Query("DELETE FROM layouts")
    suspend fun deleteAllLayouts(): Int

    /**
     * Layouts with a null or empty object_uuid survive this delete; the call is blocking.
     */
    @Query("DELETE FROM layouts where object_uuid is not null and object_uuid!=''")
    fun deleteAllLayoutsWithObjectUuid(): Int

    /**
     * updated is compared as text, so the order is lexicographic, and cloudUpdated must use the
     * same fixed-width format as the stored values. Only synthesized layouts of the object are
     * removed.
     */
    @Query("DELETE FROM layouts WHERE object_uuid=:objectUuid AND synthesized = 1 AND updated > :cloudUpdated")
    suspend fun deleteAllRecentSynthesized(objectUuid: String, cloudUpdated: String)

    @Query("DELETE FROM layouts where object_uuid=:objectUuid")
    suspend fun deleteLayoutByObjectUuid(objectUuid: String): Int

    @Query("DELETE FROM layouts where device_mac=:deviceMac")
    suspend fun deleteLayoutByDeviceMac(deviceMac: String): Int

    @Query("SELECT COUNT(*) FROM layouts where pending=1")
    fun getPendingLayout(): Flow<Int>
}
