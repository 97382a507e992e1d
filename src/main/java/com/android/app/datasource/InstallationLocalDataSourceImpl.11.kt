package com.android.app.datasource

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.entities.InstallationDbModel
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.database.mapper.InstallationUserMapper
import javax.inject.Inject

class InstallationLocalDataSourceImpl @Inject constructor(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val installationUserMapper: InstallationUserMapper,
    private val syncDataSetDataSource: SyncDataSetDataSource,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource
) : InstallationLocalDataSource {

    override suspend fun updateInstallationUser(installationUser: InstallationUserEntity, fromServer: Boolean) {
        val installationUserDbModel = installationUserMapper.toDatabase(installationUser)
        // The sync state is set on the model before it is sent or saved. A server copy is marked
        // as from the server. A local edit is marked pending.
        if (fromServer) {
            syncDataSetDataSource.setEntityServer(installationUserDbModel)
        } else {
            syncDataSetDataSource.setEntityPending(installationUserDbModel, true)
        }

        // Updates that came from the server are not sent back through sendData. A local change is
        // saved to the database only when sendData returns true. Otherwise the method returns
        // before the write, but the sync state set above stays as it is.
        if (!fromServer) {
            //if tlocal
            if (!tLocalInterfaceDataSource.sendData(installationUserDbModel)) return
        }

        installationUserDao.updateUser(installationUserDbModel)
    }

    override suspend fun updateInstallationUsers(
        installationUsers: List<InstallationUserEntity>,
        fromServer: Boolean
    ) {
        val installationUserDbModels = installationUserMapper.toDatabase(installationUsers)
        installationUserDbModels.forEach { installationUser ->
            if (fromServer) {
                syncDataSetDataSource.setEntityServer(installationUser)
            } else {
                // This batch path passes false here, while the single-user and installation paths
                // pass true.
                syncDataSetDataSource.setEntityPending(installationUser, false)
            }
        }

        if (!fromServer) {
            //if tlocal
            if (!tLocalInterfaceDataSource.sendData(installationUserDbModels)) return
        }

        installationUserDao.updateUsers(installationUserDbModels)
    }

    override suspend fun updateInstallations(
        installations: List<InstallationEntity>,
        fromServer: Boolean
    ) {
        val installationDbModels = installationMapper.toDatabase(installations)
        installationDbModels.forEach { installation ->
            if (fromServer) {
                syncDataSetDataSource.setEntityServer(installation)
            } else {
                syncDataSetDataSource.setEntityPending(installation, true)
            }
        }

        if (!fromServer) {
            //if tlocal
            if (!tLocalInterfaceDataSource.sendData(installationDbModels)) return
        }

        // Elements of the mapped list can be null. Only non-null models are upserted, so a list
        // with only nulls upserts an empty list.
        val mappedInstallations: MutableList<InstallationDbModel> = mutableListOf()
        installationDbModels.forEach { installation ->
            installation?.let {
                mappedInstallations.add(installation)
            }
        }

        installationDao.upsertInstallations(mappedInstallations)
    }

    override suspend fun updateObjectToPending(uuid: String) {
        installationObjectDao.setPending(uuid = uuid)
    }

    /**
     * Installations are handled first, then their users, objects and layouts, in that order.
     */
    override suspend fun updateOrDeleteEntitiesInstallations(installations: List<InstallationEntity>) {
        // Update installations
        deleteOrUpdateInstallations(installations)

        // Update installation users
        deleteOrUpdateAllInstallationUsers(installations)

        // Update installation objects
        deleteOrUpdateAllInstallationObjects(installations)

        // Update layouts
        deleteOrUpdateLayouts(installations)
    }

    override suspend fun updateInstallationObject(device: DorvonixDeviceEntity, fromServer: Boolean) {
        processInstallationObjectUpdate(installationObjectMapper.toDatabase(device), fromServer)
    }

    companion object

}
