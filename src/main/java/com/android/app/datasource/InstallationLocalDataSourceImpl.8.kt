package com.android.app.datasource

import androidx.sqlite.db.SimpleSQLiteQuery
import com.android.app.entity.RoleEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationUserMapper
import com.dorvonix.database.mapper.UserPermissionsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Local data source for installations and installation users: permission lookups,
 * role and count queries, and inserts with their sync and pending handling.
 */
class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationMapper: InstallationMapper,
    private val installationUserMapper: InstallationUserMapper,
    private val userPermissionsMapper: UserPermissionsMapper,
    private val syncDataSetDataSource: SyncDataSetDataSource,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource

) : InstallationLocalDataSource {


    /**
     * Returns the row id from the DAO, or -1 when sending fails or mapping gives null.
     */
    override suspend fun insertInstallation(installation: InstallationEntity, fromServer: Boolean): Long {
        val model = installationMapper.toDatabase(installation)
        // The state is set before sending, so it is set on the same model that is later stored;
        // installations pass true, users false.
        if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, true)
        // Local changes are sent first; when sending fails nothing is stored
        if(!fromServer && !tLocalInterfaceDataSource.sendData(model)) {
            return -1
        }
        // The mapper may give null; -1 then means nothing was stored, the same value as a failed
        // send.
        return model?.let {  installationDao.insertInstallation(it) }?:-1
    }

    override suspend fun insertInstallationUser(
        user: InstallationUserEntity,
        fromServer: Boolean
    ): Long {
        val model = installationUserMapper.toDatabase(user)
        if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, false)
        if(!fromServer && !tLocalInterfaceDataSource.sendData(model)) {
            return -1
        }
        return installationUserDao.insertUser(model)
    }

    override suspend fun insertInstallations(
        installations: List<InstallationEntity?>,
        fromServer: Boolean
    ): List<Long> {
        // Null entries and null mapping results are dropped, so the returned ids match only the
        // surviving models, not the input positions.
        val models = installationMapper.toDatabase(installations).filterNotNull()
        models.forEach { model->
            if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, true)
        }
        if(!fromServer && !tLocalInterfaceDataSource.sendData(models)) {
            // A failed send gives a single -1 whatever the input size; nothing from the batch is
            // stored.
            return listOf(-1)
        }
        return installationDao.insertInstallations(models)
    }

    override suspend fun insertInstallationUsers(
        users: List<InstallationUserEntity?>,
        fromServer: Boolean
    ): List<Long> {
        // Unlike installations, the mapped list is used as is, with no null filtering.
        val models = installationUserMapper.toDatabase(users)
        models.forEach { model->
            if (fromServer) syncDataSetDataSource.setEntityServer(model) else syncDataSetDataSource.setEntityPending(model, false)
        }
        if(!fromServer && !tLocalInterfaceDataSource.sendData(models)) {
            return listOf(-1)
        }
        return installationUserDao.insertUsers(models)
    }


    override suspend fun getTotalPendingCount(): Int {
        return installationDao.getAllPendingInstallationCount(0L)
    }

    override suspend fun getValidInstallationsCount(): Int {
        return installationDao.getValidInstallationsCount()
    }

    override fun getSinglePermissionForUser(
        permission: String,
        installationUuid: String,
        userId: Int
    ): Flow<Boolean> {
        // The column name cannot be bound, the values are passed as arguments
        val query =
            "SELECT $permission FROM installation_users WHERE installation_uuid=? AND id=?"
        // No matching row or a null column value reads as false, so the flow never emits null.
        return installationUserDao.getSinglePermissionForUser(SimpleSQLiteQuery(query, arrayOf<Any>(installationUuid, userId)))
            .map { it == true }
    }

    override suspend fun getPermissionsForUserNoFlow(
        installationUuid: String,
        userId: Int
    ): UserPermissionsEntity? {
        // Null when no row matches; the mapper is called only for a found row.
        return installationUserDao
            .getPermissionsForUserNoFlow(installationUuid, userId)
            ?.let { userPermissionsMapper.fromDatabase(it) }
    }


    override suspend fun getRoles(): List<RoleEntity?> {
        return installationMapper.getRoles(installationDao.getRoles())
    }


}
