/*
 * Room access to the installation_objects table. Objects are read on their own, with their devices
 * through Room relations, or as narrow column projections, and they are written by upsert, by
 * insert that ignores conflicts, or by direct SQL updates. The pending and deleted columns act as
 * sync flags: updateToDeleteObject marks a row deleted and pending instead of removing it, the
 * pending queries select flagged rows, and resetPending clears the flag. Flow-returning methods
 * emit again whenever the tables they read change. updateObjectForDevice writes the devices table,
 * not installation_objects.
 */
package com.dorvonix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.database.entities.ObjectMinimalDb
import com.dorvonix.database.entities.ObjectMinimalWithNameAndDeletedDb
import com.dorvonix.database.model.InstallationObjectWithDevices
import kotlinx.coroutines.flow.Flow

@Dao
interface InstallationObjectDao {

    /**
     * Matches the row by primary key. This is a blocking call, not a suspend one, so Room rejects
     * it on the main thread unless the database allows main-thread queries.
     */
    @Delete
    fun deleteInstallationObject(installation: InstallationObjectDbModel)

    /**
     * Upsert inserts when the primary key is absent and otherwise updates the existing row in
     * place.
     */
    @Upsert
    suspend fun updateInstallationObject(installationObject: InstallationObjectDbModel)

    @Upsert
    suspend fun updateInstallationObjects(installationObjects: List<InstallationObjectDbModel>)

    /**
     * With IGNORE, Room returns -1 when a conflicting row already exists and leaves that row
     * untouched; otherwise it returns the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertObject(obj: InstallationObjectDbModel): Long

    @Query("SELECT * FROM installation_objects where id=:id")
    suspend fun getObjectById(id: Int): InstallationObjectDbModel?

    @Query("SELECT meta FROM installation_objects where uuid=:uuid")
    suspend fun getObjectMetaByUuid(uuid: String): String?

    @Query("SELECT id FROM installation_objects WHERE uuid=:uuid")
    suspend fun getObjectId(uuid: String): Int?

    @Transaction
    @Query("SELECT * FROM installation_objects")
    suspend fun getObjectsWithDevices(): List<InstallationObjectWithDevices>

    /**
     * Emits the full list again on every change to installation_objects.
     */
    @Query("SELECT * FROM installation_objects")
    fun getAllObjects(): Flow<List<InstallationObjectDbModel>>

    @Transaction
    @Query("SELECT * FROM installation_objects where uuid=:uuid")
    suspend fun getObjectByUuidWithDevices(uuid: String): InstallationObjectWithDevices?

    @Transaction
    @Query("SELECT * FROM installation_objects where uuid=:uuid")
    fun getObjectByUuidWithDevicesFlow(uuid: String): Flow<InstallationObjectWithDevices>

    /**
     * Has no deleted filter, so soft-deleted objects are included, unlike
     * getObjectsCompleteByInstallationUuid.
     */
    @Transaction
    @Query("SELECT * FROM installation_objects WHERE installation_uuid=:installationUuid ")
    suspend fun getObjectsWithDevicesByInstallationUuid(installationUuid: String): List<InstallationObjectWithDevices>

    @Transaction
    @Query("SELECT * FROM installation_objects WHERE installation_uuid=:installationUuid ")
    fun getObjectsByInstallationUuidFlow(installationUuid: String): Flow<List<InstallationObjectWithDevices>>

    /**
     * Plain rows without devices, including soft-deleted ones.
     */
    @Query("SELECT * FROM installation_objects WHERE installation_uuid=:installationUuid ")
    suspend fun getObjectsByInstallationUuid(installationUuid: String): List<InstallationObjectDbModel>

    @Query("SELECT * FROM installation_objects where uuid=:uuid")
    suspend fun getObjectByUuid(uuid: String): InstallationObjectDbModel?

    @Query("SELECT * FROM installation_objects where uuid=:uuid")
    fun getObjectByUuidFlow(uuid: String): Flow<InstallationObjectDbModel>

    /**
     * Returns the number of rows removed, which is 0 when the id is unknown.
     */
    @Query("DELETE FROM installation_objects WHERE id=:id")
    suspend fun deleteObjectById(id: Int): Int


    /**
     * A hard delete, unlike updateToDeleteObject, which only flags the row.
     */
    @Query("DELETE FROM installation_objects WHERE uuid=:uuid")
    suspend fun deleteObjectByUuid(uuid: String): Int

    @Query("DELETE FROM installation_objects WHERE installation_uuid=:installationUuid")
    suspend fun deleteObjectsOfInstallation(installationUuid: String): Int

    @Query("SELECT updated FROM installation_objects WHERE uuid=:uuid")
    suspend fun getUpdateDateByObjectUuid(uuid: String): String


    /**
     * Null either when no object has this uuid or when its installation_uuid column is null.
     */
    @Query("SELECT installation_uuid FROM installation_objects WHERE uuid=:objectUuid")
    suspend fun getInstallationUuidByObjectUuid(objectUuid: String): String?

    @Query("SELECT id,uuid,installation_uuid FROM installation_objects where pending=1 and deleted=1")
    fun getObjectsMinimalPendingAndDeleted(): List<ObjectMinimalDb>


    /**
     * A blocking projection of three columns into ObjectMinimalDb, or null when the uuid is not
     * found.
     */
    @Query("SELECT id,uuid,installation_uuid FROM installation_objects where uuid=:uuid")
    fun getObjectMinimalByUuid(uuid: String): ObjectMinimalDb?


    @Query("SELECT * FROM installation_objects where pending=1 and deleted=0")
    @Transaction
    fun getObjectsWithDevicesPending(): List<InstallationObjectWithDevices>


    /**
     * Runs the same statement as deleteAll and returns the number of rows removed.
     */
    @Query("DELETE FROM installation_objects")
    suspend fun deleteAllObjects(): Int

    /**
     * Returns only non-deleted objects of the installation, limited to five columns, with no
     * devices.
     */
    @Query("SELECT id,uuid,installation_uuid,name,deleted FROM installation_objects WHERE installation_uuid=:installationUuid AND deleted=0")
    @Transaction
    suspend fun getObjectsByInstallationUuidNoLayout(installationUuid: String): List<ObjectMinimalWithNameAndDeletedDb>

    /**
     * Returns the same rows with devices as getObjectsByInstallationUuidNoDeleted.
     */
    @Query("SELECT * FROM installation_objects WHERE installation_uuid=:installationUuid AND deleted=0")
    @Transaction
    suspend fun getObjectsCompleteByInstallationUuid(installationUuid: String): List<InstallationObjectWithDevices>

    /**
     * A soft delete that sets deleted=1 and pending=1. Such rows are then returned by
     * getObjectsMinimalPendingAndDeleted, but not by getObjectsWithDevicesPending, which requires
     * deleted=0.
     */
    @Query("UPDATE installation_objects SET deleted=1,pending=1 where uuid=:uuid")
    suspend fun updateToDeleteObject(uuid: String): Int

    @Query("DELETE from installation_objects")
    suspend fun deleteAll(): Int

    @Query("SELECT uuid FROM installation_objects")
    suspend fun getAllObjectsUuids(): List<String>

    @Query("SELECT uuid FROM installation_objects WHERE installation_uuid=:installationUuid")
    suspend fun getAllObjectsUuidsByInstallationUuid(installationUuid: String): List<String>

    /**
     * Counts pending rows written at or after time. For example, with time=1000, a row with
     * dateLastWritePending 1000 counts and one with 999 does not.
     */
    @Query("SELECT COUNT(*) FROM installation_objects where pending=1 and dateLastWritePending>=:time")
    fun getPendingObjects(time: Long): Flow<Int>

    @Query("UPDATE installation_objects SET pending=1 where uuid=:uuid")
    suspend fun setPending(uuid: String)

    @Query("UPDATE installation_objects SET pending=0 where uuid=:uuid")
    suspend fun resetPending(uuid: String)

    @Transaction
    @Query("SELECT * FROM installation_objects WHERE installation_uuid=:installationUuid and deleted=0")
    suspend fun getObjectsByInstallationUuidNoDeleted(installationUuid: String): List<InstallationObjectWithDevices>


    /**
     * The pending value is stored as given: 1 sets the flag the way setPending does, and 0 clears
     * it.
     */
    @Query("UPDATE installation_objects SET name=:name,pending=:pending where uuid=:uuid")
    suspend fun setNewName(uuid: String, name: String, pending: Int)


    /**
     * Writes the devices table, matched by mac, and also marks that device pending.
     */
    @Query("UPDATE devices SET object_uuid=:objectUuid, part=:part, pending=1 WHERE mac=:macAddress")
    suspend fun updateObjectForDevice(objectUuid: String, part: Int, macAddress: String)

    /**
     * Counts non-deleted objects whose installation_uuid is neither null nor an empty string.
     */
    @Query("SELECT COUNT(*) FROM installation_objects where deleted=0 and installation_uuid is not null and installation_uuid!=''")
    suspend fun getValidObjectsCount(): Int

}
