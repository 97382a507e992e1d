package com.android.app.datasource

import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserStatusEntity
import com.android.app.repository.LogRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.database.entities.InstallationUserDbModel
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationUserMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao: DeviceDao,
    private val installationMapper: InstallationMapper,
    private val installationUserMapper: InstallationUserMapper,
    private val userLocalDataSource: UserLocalDataSource,
    private val syncDataSetDataSource: SyncDataSetDataSource,
    private val logRepository: LogRepository,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource
) : InstallationLocalDataSource {

    private suspend fun deleteOrUpdateLayouts(installations: List<InstallationEntity>) {
        val devices = installations.flatMap { it.objects }

        // Groups have no MAC address of their own
        val layouts = devices.mapNotNull { obj ->
            val macAddress = if (!obj.device.isGroup) obj.device.macAddress else null
            // Objects without a layout are skipped, so they are not updated here.
            obj.layout?.let { layout ->
                layout to macAddress
            }
        }

        logRepository.tag("sync").d("Update object layout to db >> layouts table, layouts = ${layouts.map { it.first.uuid }}")
        layouts.forEach { (dataset, macAddress) ->
            layoutLocalDataSource.updateLayout(dataset, macAddress, true)
        }
    }

    private fun filterInstallationByActiveUser(users: List<InstallationUserDbModel>): Boolean {

        // Takes the first entry whose id equals the local user's id.
        val selectedLocalUser = users.firstOrNull { user ->
            userLocalDataSource.getUser()?.let { local ->
                val loc = user.id
                val remote = local.id
                loc == remote
            } ?: false
        }

        // False when there is no local user, no id matches, or the status is null. The status
        // match ignores case.
        val isSelectedDefault = selectedLocalUser?.status.equals(UserStatusEntity.ACTIVE.status, ignoreCase = true)

        logRepository.tag("sync").i("select default filterInstallationByActiveUser $isSelectedDefault")

        return isSelectedDefault
    }

    /**
     * Local changes are marked pending and sent first. If sending fails, the method returns before
     * the row is written, so the stored object is left unchanged. Server data is stored directly
     * without sending.
     */
    private suspend fun processInstallationObjectUpdate(data: InstallationObjectDbModel, fromServer: Boolean): Unit {
      if(fromServer) {
          syncDataSetDataSource.setEntityServer(data)
      } else {
          // needsUpdate compares against the stored row, so the row must be read before
          // updateInstallationObject overwrites it.
          val oldData = installationObjectDao.getObjectByUuid(data.uuid)
          val needUpdate = data.needsUpdate(oldData)
          // Deleted objects are never flagged for update, even when they differ from the stored
          // row.
          syncDataSetDataSource.setEntityPending(data, needUpdate && !data.deleted, data.deleted, needUpdate)
          if(!tLocalInterfaceDataSource.sendData(data)) return
      }
        installationObjectDao.updateInstallationObject(data)
    }

    override suspend fun createInstallation(installation: InstallationEntity, fromServer: Boolean): Long = withContext(Dispatchers.IO) {
        val data = installationMapper.toDatabase(installation)
        if(fromServer) {
            syncDataSetDataSource.setEntityServer(data)
        } else {
            syncDataSetDataSource.setEntityPending(data, false, needUpdate = true)
        }
        // -1L means a local change could not be sent, and nothing is inserted in that case.
        if(!fromServer && !tLocalInterfaceDataSource.sendData(data)) return@withContext -1L
        installationDao.insertInstallation(data ?: return@withContext -1L)
    }

    override suspend fun createtInstallationUser(user: InstallationUserEntity, fromServer: Boolean): Long {
        val data =  installationUserMapper.toDatabase(user)
        if(fromServer) {
            syncDataSetDataSource.setEntityServer(data)
        } else {
            syncDataSetDataSource.setEntityPending(data, false)
        }
        // Returns -1L without inserting when a local send fails, the same as createInstallation.
        if(!fromServer && !tLocalInterfaceDataSource.sendData(data)) return -1L
        return installationUserDao.insertUser(data)
    }

    override suspend fun deleteAllDevices() {
        deviceDao.deleteAllDevices()
    }
    override suspend fun deleteAllInstallationObjects() {
        installationObjectDao.deleteAllObjects()
    }

    override suspend fun deleteAllInstallationUsers() {
        installationUserDao.deleteAllUsers()
    }


    override suspend fun deleteAllInstallations() {
        installationDao.deleteAllInstallations()
    }
}
