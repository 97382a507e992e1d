package com.android.app.datasource

import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.RolesEntity
import com.android.app.entity.sync.SyncActionStatus
import com.android.app.repository.LogRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationUserMapper

class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao: DeviceDao,
    private val installationMapper: InstallationMapper,
    private val installationUserMapper: InstallationUserMapper,
    private val syncDataSetDataSource: SyncDataSetDataSource,
    private val logRepository: LogRepository,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource
) : InstallationLocalDataSource {

    override suspend fun renameInstallationByUuid(
        installationUuid: String,
        installationName: String
    ) {
        // The pending flag, deleted = false and the UPDATED status are set before sending, so the
        // sent entity already carries them.
        installationDao.getInstallationByUuidNoFlow(installationUuid).apply {
            name = installationName
            this.pending = true
            deleted = false
            actionStatus = SyncActionStatus.UPDATED.action
        }.also {
            // A false result returns from renameInstallationByUuid itself, so the row is never
            // written and the rename exists only on the in-memory entity.
            if (!tLocalInterfaceDataSource.sendData(it)) return
            installationDao.updateInstallation(it)
        }
    }

    override suspend fun renameObjectByUuid(objectUuid: String, objectName: String) {
        installationObjectDao.getObjectByUuid(objectUuid).apply {
            name = objectName
            this.pending = true
            deleted = false
            actionStatus = SyncActionStatus.UPDATED.action
        }.also {
            if (!tLocalInterfaceDataSource.sendData(it)) return
            installationObjectDao.updateInstallationObject(it)
        }
    }

    override suspend fun resetPendingAfterError(uuid: String) {
        // Clears the pending flag on the installation with this uuid after a failed sync.
        installationDao.resetPendingInstallation(uuid)
    }

    override suspend fun saveObjectAndDevices(
        installationEntityList: List<InstallationEntity>
    ) {
        // check device that not exist in installation & object data from server, need to delete device in db
        val localDeviceIds = deviceDao.getDevicesNoFlow().filterNotNull().map { it.id }
        // Objects with null devices add no ids. A list is used, so each membership check scans
        // every server id.
        val serveDeviceIds =
            installationEntityList.flatMap { installation ->
                installation.objects.flatMap { installationObject ->
                    installationObject.devices.orEmpty().map { device -> device.remoteId }
                }
            }

        // A local device is deleted when its id matches no remoteId from the server. An empty
        // installation list deletes every local device.
        localDeviceIds.forEach { localDeviceId ->
            localDeviceId?.let {
                if (it !in serveDeviceIds) {
                    deviceDao.deleteDeviceById(it)
                }
            }
        }

        logRepository.tag("sync").d("DEVICE:: localDeviceIds $localDeviceIds")
        logRepository.tag("sync").d("DEVICE:: serveDeviceIds $serveDeviceIds")

        // For each object the layout is saved before the device.
        installationEntityList.forEach { installation ->
            installation.objects.forEach { installationObject ->
                installationObject.layout?.also {
                    logRepository.tag("sync")
                        .d("Update layout to db >> layouts table, layout = $it")

                    // Group objects pass a null macAddress, so their layout never updates the
                    // device table through this call.
                    layoutLocalDataSource.updateLayout(
                        deviceLayout = it,
                        // remove update device_table of group object
                        macAddress = installationObject.device.macAddress.takeIf { _ -> !installationObject.device.isGroup },
                        saveToDeviceTable = true
                    )
                }


                installationObject.device.apply {
                    logRepository.tag("sync")
                        .d("Update device to db >> devices table, device = $this")
                    updateDevice(
                        objectUuid = installationObject.uuid,
                        device = this,
                        fromServer = true
                    )
                }

            }
        }
    }

    override suspend fun saveRoles(roles: RolesEntity) {
        installationMapper.getDbRoles(roles)
            .also {
                installationDao.updateRoles(it)
            }
    }

    override suspend fun setInstallationUserPendingDeleted(installationUser: InstallationUserEntity) {
        installationUserMapper.toDatabase(installationUser)
            .also {
                // Marks the mapped user as updated and deleted before it is sent. The user row is
                // written only when sendData succeeds.
                syncDataSetDataSource.setEntityPending(
                    entity = it,
                    isUpdated = true,
                    isDeleted = true
                )
            }
            .apply {
                if (tLocalInterfaceDataSource.sendData(this))
                    installationUserDao.updateUser(this)
            }
    }
}
