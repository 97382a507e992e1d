package com.android.app.datasource

import com.android.app.entity.installation.InstallationObjectEntity
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.entities.installations.InstallationMinimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val productDataSource: ProductDataSource,
    private val userLocalDataSource: UserLocalDataSource
) : InstallationLocalDataSource {
    /**
     * Returns null only when no installation matches the uuid; without a user or user id the
     * result is still returned, with ownership false.
     */
    override suspend fun getInstallationMinimal(uuid: String): InstallationMinimal? {
        val minimalInstallation = installationDao.getInstallationMinimalByUuid(uuid) ?: return null

        val user = userLocalDataSource.getUser()
        if (user == null) {
            return installationMapper.fromDatabaseMinimal(minimalInstallation, false)
        }
        val id = user.id ?: return installationMapper.fromDatabaseMinimal(minimalInstallation, false)
        val userPermissions =
            installationUserDao.getPermissionsForUserNoFlow(minimalInstallation.uuid, id.toInt())
        // A user with no permission row for this installation is treated as not the owner.
        val isOwner = userPermissions?.ownership ?: false
        return installationMapper.fromDatabaseMinimal(minimalInstallation, isOwner)
    }

    /**
     * Unlike getInstallationMinimal, this returns null whenever there is no user or user id, even
     * if the installation exists.
     */
    override suspend fun getInstallationMinimalNoFlow(uuid: String): InstallationMinimal? {
        val user = userLocalDataSource.getUser()?.id?.toInt() ?: return null
        return installationDao.getInstallationMinimalByUuid(uuid)?.let {
            val owner = getPermissionsForUserNoFlow(uuid, user)?.ownership ?: false
            installationMapper.fromDatabaseMinimal(it, owner)
        }
    }

    override fun getInstallationObjectsByInstallationUuid(installationUuid: String): Flow<List<InstallationObjectEntity>> {
        // combine emits nothing until both flows have emitted once, then re-maps every object
        // whenever either the product list or the objects change.
        return productDataSource.getProductsFlow()
            .combine(
                installationObjectDao.getObjectsByInstallationUuidFlow(
                    installationUuid
                )
            ) { products, objects ->
                objects.map { installationObjectMapper.fromDatabase(it, products) }
            }
    }

    override suspend fun getInstallationObjectsByInstallationUuidNoDeleted(installationUuid: String): List<InstallationObjectEntity> {
        // A null product list is treated as empty, so objects are still mapped, just without
        // product matches.
        val products = productDataSource.getAllProducts() ?: emptyList()
        val objects = installationObjectDao.getObjectsByInstallationUuidNoDeleted(installationUuid)
        return objects.map { installationObjectMapper.fromDatabase(it, products) }
    }

    override suspend fun getInstallationObjectsByInstallationUuidNoFlow(installationUuid: String): List<InstallationObjectEntity> {
        val products = (this.productDataSource.getAllProducts() ?: emptyList())
        val result = installationObjectDao.getObjectsCompleteByInstallationUuid(installationUuid)
        return result.map { objectEntity ->
            installationObjectMapper.fromDatabase(objectEntity, products)
        }
    }

    override suspend fun getInstallationObjectsByInstallationUuidNoLayout(installationUuid: String): List<InstallationObjectEntity> {
        val products = (this.productDataSource.getAllProducts() ?: emptyList())
        val result =
            installationObjectDao.getObjectsWithDevicesByInstallationUuid(installationUuid)
        return result.map { objectEntity ->
            installationObjectMapper.fromDatabase(objectEntity, products)
        }
    }

}
