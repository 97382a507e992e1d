/*
 * Implements DevicesAndObjectsLocalDataSource over an object DAO and a device DAO, with two
 * mappers converting between database rows and domain entities. Devices belong to objects by
 * object UUID, and each object also has a layout in LayoutLocalDataSource, so the removal methods
 * clear object, device and layout data together. Deletion takes two forms: rows are either removed
 * outright or marked through the DAOs' updateToDelete calls. Changes to a device's network data
 * mark the owning object as pending. Most other methods forward a single DAO call.
 */
package com.android.app.datasource

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.repository.LogRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.mapper.DeviceMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.entities.remote.installations.InstallationDeviceRemote
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceAndObjectLocalDataSourceImpl @Inject constructor(
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao: DeviceDao,
    private val deviceMapper: DeviceMapper,
    private val objectMapper: InstallationObjectMapper,
    private val productDataSource: ProductDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource,
    private val logRepository: LogRepository
) : DevicesAndObjectsLocalDataSource {

    /**
     * Maps each entity and writes it through updateInstallationObject one at a time, so an empty
     * list writes nothing.
     */
    override suspend fun saveUngroupedObjects(newObjects: List<DorvonixDeviceEntity>) =
        newObjects.forEach { ungroupedObject ->
            val ungroupedObjects = objectMapper.toDatabase(ungroupedObject)
            installationObjectDao.updateInstallationObject(ungroupedObjects)
        }

    override suspend fun isObjectAGroup(objectUuid: String): Boolean {
        val devicesParts = deviceDao.getDevicesPartsByObjectUuid(objectUuid)
        // An object counts as a group only when one of its device parts values equals 1. For
        // example, [0, 1] gives true, while [] or [0, 0] gives false.
        return devicesParts.isNotEmpty() && devicesParts.contains(1)
    }

    override suspend fun ungroupDevices(
        macAddresses: List<String>,
        objectUuid: String,
        installationUuid: String
    ) = try {
        val devicesDbModel = deviceDao.getDeviceForUngrouping(macAddresses, objectUuid)

        // A null product list becomes an empty one so that every device row is still mapped.
        val products = productDataSource.getAllProducts() ?: emptyList()
        devicesDbModel.map { deviceMapper.toDorvonixDevice(it, products, installationUuid) }
    } catch (e: Throwable) {
        // Logs and prints the failure, then rethrows it so the caller still receives the
        // exception.
        logRepository.e("ungroupDevices() FAILED with ${e.message}")
        e.printStackTrace()
        throw e
    }

    /**
     * Removes the object row, this one device under it and the object's layout.
     */
    override suspend fun cleanUpNotConfiguredDevice(objectUuid: String, macAddress: String) {
        installationObjectDao.deleteObjectByUuid(objectUuid)
        deviceDao.deleteDevice(macAddress, objectUuid)
        layoutLocalDataSource.deleteLayoutByObjectUuid(objectUuid)
    }

    /**
     * True when at least one device row has this MAC.
     */
    override suspend fun isDeviceInDb(mac: String): Boolean = deviceDao.getCountDevice(mac) > 0

    override suspend fun getObjectId(objectUuid: String): Int? = installationObjectDao.getObjectId(objectUuid)

    override suspend fun getMacByIp(ip: String): String? = deviceDao.getMacByIp(ip)

    override suspend fun getUpdateDateByObjectUuid(uuid: String): String = installationObjectDao.getUpdateDateByObjectUuid(uuid)

    override suspend fun resetPendingObject(uuid: String) = installationObjectDao.resetPending(uuid)

    override suspend fun getValidObjectsCount(): Int = installationObjectDao.getValidObjectsCount()

    override suspend fun setObjectName(uuid: String, newName: String) = installationObjectDao.setNewName(uuid, newName, 1)

    override suspend fun getAllDevicesMacByObjectUuid(objectUuid: String) = deviceDao.getDevicesMacByObjectUuid(objectUuid)

    override suspend fun getAllObjectsUuidsByInstallationUuid(installationUuid: String): List<String> = installationObjectDao.getAllObjectsUuidsByInstallationUuid(installationUuid)

    override suspend fun getPendingDevicesByObjectUuid(objectUuid: String) = deviceDao.getPendingDevicesByObjectUuid(objectUuid)

    override suspend fun deleteObjectByUuid(objUuidList: List<String>) {
        logRepository.tag("sync").e("SUCCESS DELETE OBJECT  deleteObjectByUuid $objUuidList")
        // Handles each UUID in turn, deleting its object row, all of its device rows and its
        // layout.
        objUuidList.forEach {
            installationObjectDao.deleteObjectByUuid(it)
            deviceDao.deleteAllDevicesByObjectUuid(it)
            layoutLocalDataSource.deleteLayoutByObjectUuid(it)
        }
    }

    override suspend fun deleteDeviceOrObject(device: DorvonixDeviceEntity, justDeleteObject: Boolean): Boolean {
        // Returns false without changing anything when no object exists for the entity's UUID.
        val objectToDelete = installationObjectDao.getObjectByUuid(device.uuid) ?: return false
        var rowDeleted = 0

        // When only the object is removed, its row is deleted outright and each device in
        // devicesList is marked for deletion.
        if (justDeleteObject) {
            rowDeleted += installationObjectDao.deleteObjectByUuid(objectToDelete.uuid)
            device.devicesList.forEach {
                deviceDao.updateToDelete(it.macAddress, objectToDelete.uuid)
            }
        } else {
            // An object that already has an id is marked for deletion together with its device.
            // Without an id, both rows are deleted outright.
            if (objectToDelete.id != null) {
                deviceDao.updateToDelete(device.macAddress, objectToDelete.uuid)
                rowDeleted += installationObjectDao.updateToDeleteObject(device.uuid)
            } else {
                deviceDao.deleteDevice(device.macAddress, objectToDelete.uuid)
                rowDeleted += installationObjectDao.deleteObjectByUuid(objectToDelete.uuid)
            }
        }
        // Only changed object rows are counted, so the result does not reflect the device updates.
        return rowDeleted > 0
    }

    override suspend fun getInstallationUuidByObjectUuid(objectUuid: String) =
        installationObjectDao.getInstallationUuidByObjectUuid(objectUuid)

    override suspend fun renameDeviceByMacAddress(deviceName: String, macAddress: String, objectUuid: String) =
        deviceDao.updateDeviceName(deviceName, macAddress, objectUuid)

    override suspend fun getObjectUuidByMac(macAddress: String): String? {
        // Runs the lookup on the IO dispatcher. Nowhere else in this class switches dispatchers.
        return withContext(Dispatchers.IO) {
            deviceDao.getObjectUuidByMac(macAddress)
        }
    }

    override suspend fun updateDeviceDb(remoteDevice: InstallationDeviceRemote, objectUuid: String) {
        // Writes only when both the MAC and the name are present. Other missing fields are stored
        // as an empty string or 0.
        remoteDevice.mac?.let { deviceMac ->
            remoteDevice.name?.let { deviceName ->
                deviceDao.updateDeviceWithParameters(
                    macAddress = deviceMac,
                    objectUuid = objectUuid,
                    name = deviceName,
                    firmware = remoteDevice.firmware ?: "",
                    meta = remoteDevice.meta ?: "",
                    ledProfile = remoteDevice.ledProfile ?: "",
                    updated = remoteDevice.updated ?: "",
                    ledCount = remoteDevice.ledCount ?: 0,
                    ownerId = remoteDevice.ownerId ?: 0
                )
            }
        }
    }

    override suspend fun getObjectMinimal(objectUuid: String): ObjectMinimal? {
        val objectMinimalDb = installationObjectDao.getObjectMinimalByUuid(objectUuid)
        return objectMinimalDb?.let { objectMapper.fromDatabaseMinimal(it) }
    }

    override suspend fun updateDeviceNetworkData(
        macAddress: String,
        hostAddress: String,
        networkMode: NetworkModeEntity
    ): Boolean {
        // An unknown MAC returns false.
        deviceDao.getDevice(macAddress)?.let { deviceDbModel ->
            if (deviceDbModel.ip != hostAddress || deviceDbModel.networkMode != networkMode.mode) {
                // The owning object is set pending before the device row gets its new address and
                // mode. For example, the same IP with a different mode still counts as a change
                // and returns true.
                installationObjectDao.setPending(deviceDbModel.objectUuid)
                deviceDao.updateDeviceNetworkData(
                    macAddress = macAddress,
                    objectUuid = deviceDbModel.objectUuid,
                    hostAddress = hostAddress,
                    networkMode = networkMode.mode
                )
                return true
            }
        }
        return false
    }

    override suspend fun setDeletedDeviceAlreadyAddedForOtherObject(objectUuid: String, macAddress: String) {
        var anythingToDelete = 0
        // Visits every object, other than objectUuid, that has a device row with this MAC.
        deviceDao.getObjectUuidsFromDeviceAlreadyAddedForOtherObject(macAddress, objectUuid).forEach { objectUuidToDelete ->
            // get all devices with same objectuuid
            val allDevicesMacForObject = deviceDao.getDevicesMacByObjectUuid(objectUuidToDelete)
            // If that object has only this one device, the object is marked for deletion too. With
            // two devices, only the device row is marked.
            if (allDevicesMacForObject.size == 1)
                installationObjectDao.updateToDeleteObject(objectUuidToDelete)
            deviceDao.updateToDelete(macAddress, objectUuidToDelete)
            anythingToDelete++
        }
        // The logged count is the number of other objects from which the device was marked for
        // deletion.
        logRepository.tag("TEST_DEVICE_ALREADY_ADDED").d("setDeletedDeviceAlreadyAddedForOtherObject anythingToDelete:$anythingToDelete")
    }
}
