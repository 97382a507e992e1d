/*
 * Room DAO for the devices table, where queries address a device by mac and object_uuid. Rows
 * carry a soft-delete flag, deleted, and a sync flag, pending. updateToDelete sets both flags, and
 * deleteAllDevicesByObjectUuid later hard-deletes only rows already flagged deleted. Name and
 * network edits set pending=1, and updateDeviceWithParameters writes new values and sets
 * pending=0. Most reads skip soft-deleted rows, but several do not filter on deleted at all.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dorvonix.database.entities.DeviceDbModel
import com.dorvonix.database.entities.DeviceMinimalDb
import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceDao {
    /**
     * Only live devices of one object; Room re-emits the list whenever the devices table changes.
     */
    @Query("SELECT * FROM devices where object_uuid=:objectUuid and deleted=0")
    fun getDevicesFlow(objectUuid: String): Flow<List<DeviceDbModel>>

    @Query("SELECT * FROM devices WHERE deleted=0")
    suspend fun getDevicesNoFlow(): List<DeviceDbModel?>

    /**
     * Counts live rows with this MAC across all objects; a result above 0 means the MAC is in use.
     */
    @Query("SELECT COUNT(*) FROM devices WHERE mac=:mac and deleted=0")
    suspend fun getCountDevice(mac: String): Int

    /**
     * Counts live devices belonging to one object.
     */
    @Query("SELECT COUNT(*) FROM devices WHERE object_uuid=:objectUuid and deleted=0")
    suspend fun getCountDeviceByUuid(objectUuid: String): Int

    /**
     * No deleted filter, so soft-deleted devices are included; only these six columns are mapped
     * into DeviceMinimalDb.
     */
    @Query("SELECT mac,object_uuid,ip,family,firmware,product_code FROM devices WHERE object_uuid=:objectUuid")
    suspend fun getSimpleDevicesByObjectUuid(objectUuid: String): List<DeviceMinimalDb>

    /**
     * Lists other objects already holding this MAC, soft-deleted rows included; an empty list
     * means no other object has it.
     */
    @Query("SELECT object_uuid FROM devices WHERE mac=:macAddress AND object_uuid!=:objectUuid")
    suspend fun getObjectUuidsFromDeviceAlreadyAddedForOtherObject(macAddress: String, objectUuid: String): List<String>

    /**
     * LIMIT 1 returns whichever matching row the query yields first when several rows share the
     * IP; null when none.
     */
    @Query("SELECT mac FROM devices WHERE ip=:ip LIMIT 1")
    suspend fun getMacByIp(ip: String): String?

    @Query("SELECT firmware FROM devices WHERE mac=:macAddress LIMIT 1")
    suspend fun getFirmwareVersion(macAddress: String): String?

    @Query("UPDATE devices SET firmware=:version WHERE mac=:macAddress")
    suspend fun setFirmwareVersion(macAddress: String, version: String)

    /**
     * Upsert inserts rows with new primary keys and updates those that already exist.
     */
    @Upsert
    suspend fun updateDevices(devices: List<DeviceDbModel>)

    /**
     * Only live rows; null when no live device has this MAC.
     */
    @Query("SELECT object_uuid FROM devices WHERE mac=:mac AND deleted=0 LIMIT 1")
    suspend fun getObjectUuidByMac(mac: String): String?

    @Query("SELECT * FROM devices WHERE mac=:mac AND deleted=0 LIMIT 1")
    suspend fun getDevice(mac: String): DeviceDbModel?

    @Query("SELECT * FROM devices WHERE mac IN (:macs) AND object_uuid=:objectUuid")
    suspend fun getDeviceForUngrouping(macs: List<String>, objectUuid: String): List<DeviceDbModel>

    /**
     * Matches by the model's primary key.
     */
    @Delete
    suspend fun deleteDevice(device: DeviceDbModel)

    /**
     * Returns the number of rows removed, 0 when none matched.
     */
    @Query("DELETE FROM devices where mac=:mac and object_uuid=:objectUuid")
    suspend fun deleteDevice(mac: String, objectUuid: String): Int

    /**
     * Hard-deletes only rows already soft-deleted, pairing with updateToDelete.
     */
    @Query("DELETE FROM devices where object_uuid=:objectUuid and deleted=1")
    suspend fun deleteAllDevicesByObjectUuid(objectUuid: String): Int

    /**
     * Removes every row of the object whatever its deleted flag.
     */
    @Query("DELETE FROM devices where object_uuid=:objectUuid")
    suspend fun deleteAllDevicesByObjectUuidNoCheckDeleted(objectUuid: String): Int

    /**
     * Inserts or updates a single row by primary key.
     */
    @Upsert
    suspend fun updateDevice(device: DeviceDbModel)

    /**
     * Non-suspend, so it blocks the caller; Room rejects main-thread database calls unless
     * explicitly allowed. Setting pending=0 marks the row as in sync.
     */
    @Query("UPDATE devices SET name=:name,firmware=:firmware,meta=:meta,led_profile=:ledProfile,led_count=:ledCount,owner_id=:ownerId, updated=:updated,pending=0 WHERE mac=:macAddress AND object_uuid=:objectUuid")
    fun updateDeviceWithParameters(
        macAddress: String, objectUuid: String, name: String, firmware: String,
        meta: String, ledProfile: String, updated: String, ledCount: Int, ownerId: Int
    )

    /**
     * Non-suspend; sets pending=1 so the row is picked up as changed.
     */
    @Query("UPDATE devices SET ip=:hostAddress,network_mode=:networkMode,pending=1 WHERE mac=:macAddress AND object_uuid=:objectUuid")
    fun updateDeviceNetworkData(macAddress: String, objectUuid: String, hostAddress: String, networkMode: Int)

    /**
     * Sets pending=1 alongside the new name.
     */
    @Query("UPDATE devices SET name=:name,pending=1 WHERE mac=:macAddress AND object_uuid=:objectUuid")
    suspend fun updateDeviceName(name: String, macAddress: String, objectUuid: String)

    /**
     * Soft delete: the row stays until a hard delete removes it; returns rows affected.
     */
    @Query("UPDATE devices SET deleted=1,pending=1 WHERE mac=:mac AND object_uuid=:objectUuid")
    suspend fun updateToDelete(mac: String, objectUuid: String): Int

    /**
     * Has no deleted filter, so MACs marked for deletion are listed too.
     */
    @Query("SELECT mac FROM devices where pending=1 AND object_uuid=:objectUuid")
    suspend fun getPendingDevicesByObjectUuid(objectUuid: String): List<String>

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM devices")
    suspend fun deleteAllDevices(): Int

    /**
     * Includes soft-deleted devices.
     */
    @Query("SELECT mac FROM devices WHERE object_uuid=:objectUuid")
    suspend fun getDevicesMacByObjectUuid(objectUuid: String): List<String>

    /**
     * Live devices only.
     */
    @Query("SELECT part FROM devices WHERE object_uuid=:objectUuid and deleted=0")
    suspend fun getDevicesPartsByObjectUuid(objectUuid: String): List<Int>

    /**
     * Keeps only devices whose object is in the list; with an empty list every row satisfies NOT
     * IN and the table is cleared.
     */
    @Query("DELETE FROM devices WHERE object_uuid NOT IN (:serverObjectsUuids)")
    fun deleteAllOrphanDevices(serverObjectsUuids: List<String>)

    /**
     * Deletes by row id; returns 0 when the id is absent.
     */
    @Query("DELETE FROM devices where id=:id")
    suspend fun deleteDeviceById(id: Int): Int
}
