package com.android.app.datasource

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.mapper.DeviceMapper
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.database.mapper.InstallationUserMapper
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.entities.objects.ObjectMinimalWithDevices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val deviceDao: DeviceDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val installationUserMapper: InstallationUserMapper,
    private val deviceMapper: DeviceMapper,
    private val productDataSource: ProductDataSource
) : InstallationLocalDataSource {
    override suspend fun getInstallationOwnerByInstallationUuid(
        installationUuid: String
    ): InstallationUserEntity? {
        // The first user whose permissions grant ownership wins, in the order the DAO returns
        // them; null when no user has ownership.
        return installationUserDao.getUsersOfInstallation(installationUuid)
            .firstOrNull { it.permissions.ownership }
            ?.let { installationUserMapper.fromDatabase(it) }
    }

    override suspend fun getInstallationUsersByInstallationUuid(installationUuid: String): List<InstallationUserEntity> {
        return installationUserDao.getUsersOfInstallation(installationUuid)
            .map { installationUserMapper.fromDatabase(it) }
    }

    override suspend fun getInstallationsToDelete(): List<InstallationMinimal> {
        return installationDao.getInstallationsToDelete()
            .map { installationMapper.fromDatabaseMinimal(it) }
    }

    override suspend fun getObject(uuid: String): DorvonixDeviceEntity? {
        // Null when the object is missing or the product list is unavailable.
        return installationObjectDao.getObjectByUuidWithDevices(uuid)
            ?.let { objectWithDevices ->
                productDataSource.getAllProducts()?.let {
                    installationObjectMapper.fromDatabase(objectWithDevices, it).device
                }
            }
    }

    // Emits null while the product list is not available.
    override fun getObjectFlow(uuid: String): Flow<DorvonixDeviceEntity?> {
        // filterNotNull keeps this flow silent while the object row is absent, so a deleted object
        // emits nothing instead of null.
        val objectFlow = installationObjectDao.getObjectByUuidFlow(uuid).filterNotNull()
        val devicesFlow = deviceDao.getDevicesFlow(uuid)

        // combine emits only after both the object and its devices have emitted once, then again
        // on each change of either. Products are fetched again on every emission.
        return objectFlow.combine(devicesFlow) { obj, devices ->
            productDataSource.getAllProducts()?.let {
                installationObjectMapper.fromDatabase(obj, devices, it).device
            }
        }
    }

    override suspend fun getObjectMetaByUuid(uuid: String): String? =
        installationObjectDao.getObjectMetaByUuid(uuid)

    override suspend fun getObjectsMinimalWithDevices(installationUuid: String): List<ObjectMinimalWithDevices> {
        val objects = installationObjectDao.getObjectsByInstallationUuidNoLayout(installationUuid)
        val objectsList = mutableListOf<ObjectMinimalWithDevices>()
        // Devices are queried separately for each object. copy replaces whatever devices the
        // mapper set with that query's result.
        objects.forEach {
            val devices = deviceDao.getSimpleDevicesByObjectUuid(it.uuid)
                .map { device -> deviceMapper.fromDatabaseMinimal(device) }
            val objectWithDevice = installationObjectMapper
                .fromDatabaseMinimalWithDevices(it)
                .copy(devices = devices)
            objectsList.add(objectWithDevice)
        }
        return objectsList
    }

    override suspend fun getPendingItemByOverTime(time: Long): Flow<Int> {
        // Nothing is emitted until all three counts have emitted once; after that, any change
        // re-emits the sum, e.g. 2 installations + 1 user + 3 objects gives 6.
        return combine(
            installationDao.getPendingInstallationCount(time),
            installationUserDao.getPendingInstallationUsers(time),
            installationObjectDao.getPendingObjects(time)
        ) { installations, countInstallUser, objects ->
            installations + countInstallUser + objects
        }
    }

    override fun getPermissionsForUser(
        installationUuid: String,
        userId: Int
    ): Flow<UserPermissionsEntity?> =
        installationUserDao.getPermissionsForUser(installationUuid, userId)
            .map { permissions ->
                permissions?.let {
                    // A null row passes through as null.
                    installationUserMapper.fromDatabase(permissions)
                }
            }

}
