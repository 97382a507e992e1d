/*
 * Declares local storage for devices and the objects that hold them, where an object can be a
 * group. Records are found by object UUID, MAC address, IP or installation UUID. Lookups that may
 * find nothing return nullable values.
 */
package com.android.app.datasource

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.entities.remote.installations.InstallationDeviceRemote

interface DevicesAndObjectsLocalDataSource {

    suspend fun saveUngroupedObjects(devices: List<DorvonixDeviceEntity>)

    suspend fun getInstallationUuidByObjectUuid(objectUuid: String): String?

    suspend fun getObjectId(objectUuid: String): Int?

    suspend fun getObjectMinimal(objectUuid: String): ObjectMinimal?

    suspend fun setObjectName(objectUuid: String, objectName: String)

    /**
     * Unlike the other object lookups, this one returns a non-null String.
     */
    suspend fun getUpdateDateByObjectUuid(objectUuid: String): String

    suspend fun cleanUpNotConfiguredDevice(objectUuid: String, macAddress: String)

    suspend fun resetPendingObject(objectUuid: String)

    suspend fun getMacByIp(deviceIp: String): String?

    suspend fun getAllDevicesMacByObjectUuid(objectUuid: String): List<String>

    suspend fun getValidObjectsCount(): Int

    suspend fun getAllObjectsUuidsByInstallationUuid(installationUuid: String): List<String>

    /**
     * Returns a Boolean, while deleteObjectByUuid removes a whole list of objects and returns
     * nothing.
     */
    suspend fun deleteDeviceOrObject(devices: DorvonixDeviceEntity, justDeleteObject: Boolean): Boolean

    suspend fun deleteObjectByUuid(objectUuidList: List<String>)

    suspend fun updateDeviceDb(remoteDevice: InstallationDeviceRemote, objectUuid: String)

    suspend fun renameDeviceByMacAddress(deviceName: String, deviceMac: String, objectUuid: String)

    suspend fun getPendingDevicesByObjectUuid(objectUuid: String): List<String>

    suspend fun setDeletedDeviceAlreadyAddedForOtherObject(objectUUID: String, macAddressInvolved: String)

    /**
     * Takes the MAC together with the new IP and NetworkModeEntity, and returns a Boolean.
     */
    suspend fun updateDeviceNetworkData(mac: String, ip: String, mode: NetworkModeEntity): Boolean

    suspend fun getObjectUuidByMac(mac: String): String?

    suspend fun isObjectAGroup(objectUuid: String): Boolean

    suspend fun isDeviceInDb(deviceId: String): Boolean

    /**
     * Returns a list of DorvonixDeviceEntity, the same type that saveUngroupedObjects accepts.
     */
    suspend fun ungroupDevices(devicesIds: List<String>, groupId: String, installationUuid: String): List<DorvonixDeviceEntity>
}
