package com.android.app.datasource

import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.repository.LogRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.mapper.DeviceMapper
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.database.mapper.InstallationUserMapper
import com.dorvonix.database.mapper.UserPermissionsMapper
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class InstallationLocalDataSourceImpl @Inject constructor(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao: DeviceDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val installationUserMapper: InstallationUserMapper,
    val userPermissionsMapper: UserPermissionsMapper,
    private val deviceMapper: DeviceMapper,
    private val productDataSource: ProductDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val syncDataSetDataSource: SyncDataSetDataSource,
    private val logRepository: LogRepository,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource
) : InstallationLocalDataSource {

    companion object {
        private const val TAG = "InstallationLocalDS"
    }

    /**
     * Emits the sum of the three pending counts, e.g. 2 installations + 1 user + 3 objects gives
     * 6. combine waits until every source has emitted once, then re-emits whenever any one
     * changes.
     */
    val getPendingCount: Flow<Int> = combine(
        installationDao.getPendingInstallationCount(0L),
        installationUserDao.getPendingInstallationUsers(0L),
        installationObjectDao.getPendingObjects(0L)
    ) { installationCount, usersCount, objectCount ->
        installationCount + usersCount + objectCount
    }

    private suspend fun deleteOrUpdateAllInstallationObjects(installations: List<InstallationEntity>) {
        val allObjectsToRetrieveFromInstallations = mutableListOf<InstallationObjectEntity>()
        for (installation in installations) {
            allObjectsToRetrieveFromInstallations.addAll(installation.objects)
        }

        // Every object from every installation is written with fromServer set to true before the
        // stale rows are pruned.
        for (installationObject in allObjectsToRetrieveFromInstallations) {
            updateInstallationObject(installationObject, true)
        }
        val allInstallationObjectsFromInstallationsUuids =
            allObjectsToRetrieveFromInstallations.map { it.uuid }
        val allInstallationObjectsFromDbUuids: List<String> =
            installationObjectDao.getAllObjectsUuids()

        // Any stored object the server list no longer contains is removed together with its
        // devices and its layout.
        for (installationObjectUuid in allInstallationObjectsFromDbUuids) {
            if (!allInstallationObjectsFromInstallationsUuids.contains(installationObjectUuid)) {
                installationObjectDao.deleteObjectByUuid(installationObjectUuid)
                deviceDao.deleteAllDevicesByObjectUuidNoCheckDeleted(installationObjectUuid)
                layoutLocalDataSource.deleteLayoutByObjectUuid(installationObjectUuid)
            }
        }
        // Runs after the per-object deletes and is given only the uuids still in the server list.
        deviceDao.deleteAllOrphanDevices(allInstallationObjectsFromInstallationsUuids)
    }

    private suspend fun deleteOrUpdateAllInstallationUsers(installations: List<InstallationEntity>) {
        //remove all installation users from db
        deleteAllInstallationUsers()
        for (installation in installations) {
            logRepository.tag("sync").d("Update installation user to db >> installation_users table, users = ${installation.users}")
            updateInstallationUsers(installation.users, true/*fromServer*/)
        }
    }

    private suspend fun deleteOrUpdateInstallations(installations: List<InstallationEntity>) {
        val installationsFromServerUuids = installations.map { it.uuid }
        val installationsFromDB = installationDao.getAllInstallations()
        // These uuids are collected before any delete below, so the insert step compares against
        // the rows that existed at the start.
        val installationsFromDBUuids: MutableList<String> = mutableListOf()
        installationsFromDB.forEach {
            installationsFromDBUuids.add(it.uuid)
        }

        installationsFromDB.forEach {
            if (installationsFromServerUuids.contains(it.uuid)) {
                //update info
                val newInstallation = installations.filter { installation ->
                    installation.uuid == it.uuid
                }
                // filter returns a list, so a uuid repeated in the server list passes every match.
                updateInstallations(newInstallation, true)
            } else {
                //remove installation
                installationDao.deleteInstallation(it)
            }
        }
        //installations from the latest list from the server are added
        //only if they aren't already in db
        installations.forEach { installationEntity ->
            if (!installationsFromDBUuids.contains(installationEntity.uuid)) {
                //add installation to db
                installationMapper.toDatabase(installationEntity)?.let { installationDao.insertInstallation(it) }
            }
        }
    }
}
