package com.android.app.datasource

import com.android.app.entity.sync.SyncActionStatus
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class InstallationLocalDataSourceImpl @Inject constructor(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val tLocalInterfaceDataSource: TLocalInterfaceDataSource
) : InstallationLocalDataSource{
    override suspend fun deleteAllUsersByInstallation(id: Int, uuid: String) {
        installationUserDao.deleteAllUsersForInstallation(id, uuid)
    }

    /**
     * Delete an installation in the local db or set 'pending' to true in order to ask for a delete to the backend.
     *
     * If the installation has never been registered in the backend, then delete it in local db.
     * If the installation already exists in the backend, then set 'pending' to true with the delete
     * status (or the removed-user status when 'deleteInstallationPermission' is false).
     *
     * Unless 'fromServer' is true, the installation is first handed to the local sync queue; when
     * that fails, nothing is changed in the local db.
     */
    override suspend fun deleteInstallationByUuid(
        uuid: String,
        fromServer: Boolean,
        deleteInstallationPermission: Boolean
    ) {
        val installation = installationDao.getInstallationByUuidNoFlow(uuid)
        if(installation.id == null) { // has never been registered in the backend
            if(!fromServer) {
                // Installation has never been synchronized
                if(!tLocalInterfaceDataSource.deleteData(installation)) {
                    return
                }
            }
            installationDao.deleteInstallationByUuid(uuid)
        } else {
            installation.apply {
                pending = true
                deleted = true
                // Epoch milliseconds of this pending write.
                dateLastWritePending = Date().time
                // These flags are set before the hand-off below, so the copy given to the sync
                // queue already carries the deleted state and the chosen action status.
                actionStatus = if (deleteInstallationPermission) SyncActionStatus.DELETED.action
                else SyncActionStatus.REMOVED_USER_FROM_INSTALLATION.action
            }

            // A delete that comes from the server is not queued again; only the local row is
            // updated.
            if(!fromServer) {
                val result = tLocalInterfaceDataSource.deleteData(installation)
                if(!result) {
                    return
                }
            }

            // This is reached only when fromServer is true or the queue accepted the delete. The
            // row stays in the local db, marked pending and deleted.
            installationDao.updateInstallation(installation) // change pending and status
        }
    }

    override suspend fun deleteInstallationByUuidDirect(uuid: String) {
        installationDao.deleteInstallationByUuid(uuid)
    }

    override suspend fun deleteInstallationObjectByUuid(installationUuid: String) {
        // All object reads and writes here run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            installationObjectDao.getObjectsByInstallationUuid(installationUuid).forEach { installationObject ->
                if (installationObject.id != null) { // has been synchronized, need to delete in backend
                    installationObject.apply {
                        pending = true
                        deleted = true
                        actionStatus = SyncActionStatus.DELETED.action
                    }
                    // The pending and deleted flags are saved only when the sync queue accepts the
                    // object.
                    if(tLocalInterfaceDataSource.deleteData(installationObject)) {
                        installationObjectDao.updateInstallationObject(installationObject)
                    }
                } else { // has never been synchronized, need to delete in local db
                    if(tLocalInterfaceDataSource.deleteData(installationObject)) {
                        installationObjectDao.deleteObjectsOfInstallation(installationUuid)
                    }
                }
            }
        }
    }

    override suspend fun deleteInstallationUserByUuid(
        installationUuid: String,
        userId: Int
    ): Boolean {
        // A missing user returns false without touching the sync queue.
        installationUserDao.getUserOfInstallation(installationUuid, userId)?.let { user ->
            if (tLocalInterfaceDataSource.deleteData(user)) {
                val result = installationUserDao.deleteUser(user) // user is deleted
                Timber.tag("InstallationLocalDS").d("User with id = ${user.id} was ${if (result == 1) "removed" else "not removed"}")

                // This is true only when exactly one row was removed.
                return result == 1
            }
        } ?: run {
            return false
        }
        return true
    }

    override suspend fun deleteInstallationUsersByUuid(uuid: String) {
        val users = installationUserDao.getUsersOfInstallation(uuid)
        // The whole list goes to the sync queue in one call. Local rows are removed only if the
        // queue accepts it.
        if(tLocalInterfaceDataSource.deleteData(users)) {
            installationUserDao.deleteUsersOfInstallation(uuid)
        }
    }

}
