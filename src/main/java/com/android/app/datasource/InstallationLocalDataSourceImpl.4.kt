package com.android.app.datasource

import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.android.app.entity.installation.UserStatusEntity
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.mapper.InstallationMapper
import com.dorvonix.database.mapper.InstallationObjectMapper
import com.dorvonix.database.mapper.InstallationUserMapper
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.models.ShareType
import com.dorvonix.models.SharedInstallationUiModel
import com.dorvonix.models.SharedInstallationsModel

class InstallationLocalDataSourceImpl(
    private val installationDao: InstallationDao,
    private val installationUserDao: InstallationUserDao,
    private val installationObjectDao: InstallationObjectDao,
    private val installationMapper: InstallationMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val installationUserMapper: InstallationUserMapper,
    private val productDataSource: ProductDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource,
) : InstallationLocalDataSource {

    companion object

    /**
     * Clears every locally stored installation, its users and objects, plus all layouts and
     * devices.
     */
    override suspend fun deleteInstallations() {
        deleteAllInstallations()

        deleteAllInstallationUsers()

        deleteAllInstallationObjects()

        layoutLocalDataSource.deleteAllLayouts()

        deleteAllDevices()
    }

    override suspend fun deleteUsersAfterUpdate(installationId: Int, users: List<Int>) {
        // Removes stored users of the installation whose ids are not in users. For example, stored
        // [1, 2, 3] with users [2] deletes 1 and 3. An unknown installation id deletes nothing.
        // The delete call still runs when the filtered list is empty.
        installationDao.getInstallationUuidById(installationId)?.let { uuid ->
            installationUserDao.getUsersIdsByInstallationUuid(uuid)
                .filter { !users.contains(it) }
                .also { list -> installationUserDao.deleteInstallationUsers(list, uuid) }
        }
    }

    /**
     * Both lists are empty when no stored installation qualifies.
     */
    override suspend fun fetchSharedInstallations(): SharedInstallationsModel {
        val invites = mutableListOf<SharedInstallationUiModel>()
        val requests = mutableListOf<SharedInstallationUiModel>()
        installationDao.getInstallationsMinimal()
            .filter { installation -> installation.id != null }
            .forEach { installation ->
                val installationUsers = installationUserDao.getUsersOfInstallation(installation.uuid)
                val containsShareStatus =
                    installationUsers.any {
                        !it.status.equals(
                            UserStatusEntity.ACTIVE.status,
                            ignoreCase = true
                        )
                    }
                // Only installations with at least one user whose status is not ACTIVE (compared
                // case-insensitively) can yield entries. Installations where every user is active
                // add nothing to either list.
                if (containsShareStatus) {
                    // Installations are skipped while no signed-in user with an id is stored
                    val currentUserId = userLocalDataSource.getUser()?.id?.toInt() ?: return@forEach
                    val currentUser = installationUsers.find { it.id == currentUserId }
                    // A current user who is not among this installation's users counts as not
                    // owning it.
                    val isCurrentUserOwner = currentUser?.permissions?.ownership ?: false
                    val hasRequestedStatus = installationUsers.any {
                        it.status.equals(UserStatusEntity.REQUESTED.status, ignoreCase = true)
                    }
                    val isOwner =
                        installationMapper.fromDatabaseMinimal(installation, isCurrentUserOwner).isOwner == true
                    // This assertion holds because installations with a null id were filtered out
                    // above.
                    val installationId = installation.id!!
                    var sharedUiModel: SharedInstallationUiModel
                    // An owner with pending requests gets one Request entry per requested user.
                    // For example, two REQUESTED users give two entries in requests for this
                    // installation.
                    if (isOwner && hasRequestedStatus) {
                        installationUsers.filter {
                            it.status.equals(
                                UserStatusEntity.REQUESTED.status,
                                ignoreCase = true
                            )
                        }
                            .map { installationUserMapper.fromDatabase(it) }
                            .forEach { requestedUser ->
                                sharedUiModel = SharedInstallationUiModel(
                                    shareType = ShareType.Request,
                                    installationId = installationId,
                                    installationUuid = installation.uuid,
                                    installationName = installation.name,
                                    requestedUser = requestedUser,
                                )
                                requests.add(sharedUiModel)
                            }
                    } else {
                        // Otherwise an invite is added only when the current user has a PENDING
                        // row here. Since find stops at the first match, each installation adds at
                        // most one invite.
                        installationUsers.find {
                            it.status.equals(
                                UserStatusEntity.PENDING.status,
                                ignoreCase = true
                            ) && it.id == currentUserId
                        }?.let { currentInstallationUser1 ->
                            val installationUser = installationUsers.find { it.permissions.ownership }
                                ?.let { installationUserMapper.fromDatabase(it) }
                            // The invited user is rebuilt with ACTIVE status, blank names and
                            // empty permissions rather than taken from the stored row.
                            val status = UserStatusEntity.ACTIVE
                            val currentInstallationUser =
                                InstallationUserEntity(
                                    id = currentUserId,
                                    firstName = "",
                                    lastName = "",
                                    nickname = "",
                                    roleNames = emptyList(),
                                    permissions = UserPermissionsEntity.emptyPermissions(),
                                    status = status,
                                    "",
                                    ""
                                )
                            // installationUser is the first user with ownership, or null when no
                            // stored user has it.
                            sharedUiModel = SharedInstallationUiModel(
                                shareType = ShareType.Invite,
                                installationId = installationId,
                                installationUuid = installation.uuid,
                                installationName = installation.name,
                                currentInstallationUser = currentInstallationUser,
                                installationUser = installationUser,
                            )
                            invites.add(sharedUiModel)
                        }
                    }
                }
            }

        return SharedInstallationsModel(invites, requests)
    }

    override suspend fun forceDeleteInstallation(id: Int) {
        installationDao.deleteInstallationById(id)
    }

    override suspend fun getAllActiveInstallationsUuids(): List<String> {
        return installationDao.getAllActiveInstallationsUuids()
    }

    override suspend fun getAllInstallationObjects(): List<InstallationObjectEntity> {
        // A null product list is treated as empty, so objects are still mapped.
        val productsEntity = productDataSource.getAllProducts() ?: emptyList()

        return installationObjectDao.getObjectsWithDevices().map { objectsWithDevices ->
            installationObjectMapper.fromDatabase(objectsWithDevices, productsEntity)
        }
    }

    override suspend fun getAllInstallationObjectsPendingDeleted(): List<ObjectMinimal> {
        return installationObjectDao.getObjectsMinimalPendingAndDeleted().map { minimal ->
            installationObjectMapper.fromDatabaseMinimal(minimal)
        }
    }
}
