package com.android.app.datasource

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.UserStatusEntity
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.entities.DeviceMinimalDb
import com.dorvonix.database.mapper.DeviceMapper
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.entities.devices.DeviceMinimal
import com.dorvonix.entities.installations.InstallationMinimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Local data source for installations, built from the database DAOs and mappers.
 */
class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao: DeviceDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val deviceMapper: DeviceMapper,
    private val productDataSource: ProductDataSource,
    private val userLocalDataSource: UserLocalDataSource
) : InstallationLocalDataSource {

    override val getPendingCount: Flow<Int> = installationObjectDao.getPendingCount()

    /**
     * Only this query moves to the IO dispatcher; the other methods run in the caller's context.
     */
    override suspend fun getAllInstallationsMinimal(): List<InstallationMinimal> =
        withContext(Dispatchers.IO) {
            // With no logged-in user or no user id, nothing is listed rather than every
            // installation.
            val userLogged = userLocalDataSource.getUser() ?: return@withContext emptyList()
            val userId = userLogged.id?.toInt() ?: return@withContext emptyList()

            val installationsDb = installationDao.getInstallationsMinimal()
            installationsDb.mapNotNull { installationDb ->
                val users = installationUserDao.getUsersOfInstallation(installationDb.uuid)
                // If the user is not among the installation's users, userDb is null and the
                // case-insensitive status check is false, so the installation is dropped.
                val userDb = users.firstOrNull { it.id == userId }
                // Only installations where the current user is active are listed
                if (userDb?.status.equals(UserStatusEntity.ACTIVE.status, true)) {
                    // Missing permissions or a missing ownership flag count as not owner.
                    val ownership = userDb?.permissions?.ownership ?: false
                    installationMapper.fromDatabaseMinimal(installationDb, ownership)
                } else null
            }
        }

    override suspend fun getAllInstallationsUpdatedOrNewToServer() =
        installationDao.getAllInstallationsUpdatedOrNew().map { db ->
            installationMapper.fromDatabaseMinimal(db)
        }

    override suspend fun getAllObjectsUuidsByInstallationUuid(installationUuid: String) =
        installationObjectDao.getAllObjectsUuidsByInstallationUuid(installationUuid)

    override suspend fun getAllPendingInstallationObjects(): List<InstallationObjectEntity> {
        val products = productDataSource.getAllProducts() ?: listOf()
        return installationObjectDao.getObjectsWithDevicesPending().map { db ->
            installationObjectMapper.fromDatabase(db, products)
        }
    }

    override suspend fun getAllSimpleDevicesByInstallationUuid(installationUuid: String): List<DeviceMinimal> {
        val devicesDb = mutableListOf<DeviceMinimalDb>()
        // One device query runs per object, and the results keep the order of the object uuids.
        val objectTuids = getAllObjectsUuidsByInstallationUuid(installationUuid)

        objectTuids.forEach {
            devicesDb.addAll(deviceDao.getSimpleDevicesByObjectUuid(it))
        }

        return devicesDb.map { db ->
            deviceMapper.fromDatabaseMinimal(db)
        }
    }

    override suspend fun getDeviceByMacAddress(macAddress: String): DorvonixDeviceEntity? {
        val objectUuid = deviceDao.getObjectUuidByMac(macAddress) ?: return null
        val object2DeviceEntity = installationObjectDao.getObjectByUuidWithDevices(objectUuid) ?: return null
        // If the product list is null, the lookup gives null rather than mapping with an empty
        // list as the pending-objects query does.
        val products = productDataSource.getAllProducts() ?: return null
        return object2DeviceEntity.let {
            val objectEntity = installationObjectMapper.fromDatabase(it, products)
            objectEntity.device
        }.run {
            // A group's own entity is never returned. The member whose MAC matches is returned, or
            // null if none matches, even though the object was found.
            return if (isGroup) {
                groupDevices.firstOrNull { device -> device.macAddress == macAddress }
            } else {
                this
            }
        }
    }

    override suspend fun getDeviceInDb(mac: String) =
        deviceDao.getCountDevice(mac)

    override suspend fun getHasInstallations() =
        installationDao.getInstallationCount() > 0

    override suspend fun getInstallationIdByUuid(uuid: String) =
        installationDao.getInstallationId(uuid)

}
