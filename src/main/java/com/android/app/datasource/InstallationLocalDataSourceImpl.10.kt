package com.android.app.datasource

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.repository.LogRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.mapper.DeviceMapper
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper

class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao : DeviceDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val deviceMapper: DeviceMapper,
    private val syncDataSetDataSource: SyncDataSetDataSource,
    private val logRepository: LogRepository,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource
) : InstallationLocalDataSource {

    override suspend fun updateDevice(objectUuid: String, device: DorvonixDeviceEntity, fromServer: Boolean) {
        val data = deviceMapper.toDatabase(objectUuid, device)
        // Server data is written as received, with no comparison against stored rows.
        if (fromServer) {
            data.forEach {
                syncDataSetDataSource.setEntityServer(it)
            }
            deviceDao.updateDevices(data)
        } else {
            data.forEach {
                // The comparison reads the stored row, so it must run before updateDevices
                // overwrites it.
                val diff = it.needsUpdate(deviceDao.getDevice(it.mac))
                // The second flag is set only for a changed device that is not deleted; deletion
                // is passed on its own.
                syncDataSetDataSource.setEntityPending(it,diff && !it.deleted, it.deleted, diff)
                if (diff)
                    // A changed device also marks its owning installation object pending.
                    installationObjectDao.setPending(objectUuid)

            }
            // Local device rows are written only when sendData returns true; otherwise the
            // database keeps its previous rows.
            if(tLocalInterfaceDataSource.sendData(data))
             deviceDao.updateDevices(data)
        }

    }

    override suspend fun updateInstallation(installation: InstallationEntity?, fromServer: Boolean) {
        // A null installation returns before anything is marked or stored.
        val installationDb = installationMapper.toDatabase(installation?:return)
        if (fromServer) {
            syncDataSetDataSource.setEntityServer(installationDb)
        } else {
            syncDataSetDataSource.setEntityPending(installationDb,true)
            // A local change is marked pending first, then stored only after sendData succeeds.
            if(!tLocalInterfaceDataSource.sendData(installationDb))
                return
        }
        installationDb?.let { installationDao.updateInstallation(it) }
    }

    override suspend fun updateInstallationObject(
        installationObject: InstallationObjectEntity,
        fromServer: Boolean
    ) {
        processInstallationObjectUpdate(installationObjectMapper.toDatabase(installationObject), fromServer)
    }

    /**
     * Marks the objects as coming from the server, or as pending when local; local changes
     * are stored only after they were sent to the interface data source.
     */
    override suspend fun updateInstallationObjects(
        installationObjects: List<InstallationObjectEntity>,
        fromServer: Boolean
    ) {
        logRepository.tag("sync").d("sync: updateInstallationObjects fromServer : $fromServer")
       val installationObjectDB = installationObjectMapper.toDatabase(installationObjects)

        installationObjectDB.forEach {
            if(fromServer) {
                syncDataSetDataSource.setEntityServer(it)
            }
            else
            {
                // compare with the stored object to know whether it needs an update
               val current = installationObjectDao.getObjectByUuid(it.uuid)
               val diff = it.needsUpdate(current)
                syncDataSetDataSource.setEntityPending(it, true, needsUpdate = diff)
            }
        }
        installationObjectDB.forEach{ logRepository.tag("sync").i("sync : NETWORKTOLOCAL it.pending  "+it.name+"  "+it.pending)}
        // The short-circuit means sendData is never called for server data, which is always
        // stored.
        if(fromServer || tLocalInterfaceDataSource.sendData(installationObjectDB)) {
            logRepository.tag("sync").d("sync: updateInstallationObjectsinstallationObjectDao update : $fromServer")
            installationObjectDao.updateInstallationObjects(installationObjectDB)
        }
    }
}
