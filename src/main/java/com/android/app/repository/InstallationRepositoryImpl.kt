/*
 * Keeps installations, their users, objects and devices in step between a network data source and
 * several local stores. Operations that go through the server call installationNetworkDataSource
 * first. On TResult.Success they write the returned installation, users or objects into
 * installationLocalDataSource; on Failure they return the server's errorNetwork and message and
 * leave local data alone. Purely local operations rewrite rows directly, for example moving
 * objects by rewriting their installationUuid. selectDefaultInstallationAndObject checks the
 * user's stored selection against the local tables and falls back to the first owned installation.
 * createDefaultInstallation makes sure the active user owns at least one installation.
 */
package com.android.app.repository

import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.InstallationNetworkDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.entity.RoleEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.android.app.entity.installation.UserRoleEntity
import com.android.app.entity.installation.UserStatusEntity
import com.android.app.ext.filterSortAndSelectFirst
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.entities.DeviceDbModel
import com.dorvonix.database.entities.InstallationObjectDbModel
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.DorvonixDeviceManager
import com.dorvonix.entities.devices.DeviceMinimal
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.entities.objects.ObjectMinimalWithDevices
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Holds no mutable state of its own: all state lives in the injected data sources, DAOs and
 * userRepository. The DAOs are used directly only in getInstallationStatus, replace and
 * updateObjectForDevice, bypassing the data sources.
 */
class InstallationRepositoryImpl @Inject constructor(
    private val userRepository: UserRepository,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val installationObjectDao: InstallationObjectDao,
    private val layoutLocalDataSource: LayoutLocalDataSource,
    private val installationNetworkDataSource: InstallationNetworkDataSource,
    private val logRepository: LogRepository,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
    private val installationUserDao: InstallationUserDao,
    private val deviceDao: DeviceDao,
    private val deviceManager: DorvonixDeviceManager,
) : InstallationRepository {

    /**
     * Builds the fallback selection from the minimal installations sorted by ascending id, taking
     * the first whose isOwner is exactly true, so a null isOwner counts as not owner. Example: ids
     * 3 (owner), 1 (not owner) and 2 (owner) sort to 1, 2, 3, and id 2 is picked. When nothing
     * matches, the installation uuid is empty and the object is null, because the let is skipped.
     */
    private suspend fun getNewDefaultInstallationAndObject(): Pair<String, String?> {
        val list = getInstallationsMinimal()
        val selectedInstallationUuid =
            list.sortedBy { it.id }.firstOrNull { it.isOwner == true }?.uuid
        val newSelectedObject =
            selectedInstallationUuid?.let { getNewSelectedObjectForValidInstallation(it) }
        val objectUuid = newSelectedObject
        // An empty string stands for "no installation" here; selectDefaultInstallationAndObject
        // checks isNotBlank before persisting anything.
        return Pair(selectedInstallationUuid ?: "", objectUuid)
    }

    /**
     * Leaves the choice to filterSortAndSelectFirst over the installation's objects with devices.
     * The result is null when that yields no candidate.
     */
    private suspend fun getNewSelectedObjectForValidInstallation(installationUuid: String): String? {
        return getObjectsMinimalWithDevices(installationUuid).filterSortAndSelectFirst()
    }

    /**
     * Needs a signed-in user with a non-null id; otherwise it returns TwActionResponse(false) at
     * once, without a network call. On success the server's user list replaces the local users for
     * that installation, passing flag true.
     */
    override suspend fun acceptInvitationFromEmail(
        installationId: Int,
        installationUuid: String,
    ): TwActionResponse {
        val user = userRepository.getUser() ?: return TwActionResponse(false)
        val userId = user.id ?: return TwActionResponse(false)
        return when (val result =
            installationNetworkDataSource.acceptInvitationFromEmail(installationId, userId)) {
            is TResult.Success -> {
                installationLocalDataSource.updateInstallationUsers(result.value.users, true)
                TwActionResponse(true)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }

    /**
     * Accepts another user's join request on the server with the given role entities. Local users
     * are rewritten from the server response only on success.
     */
    override suspend fun acceptRequestToJoin(
        installationId: Int,
        uuid: String,
        userId: Int,
        roles: List<UserRoleEntity>,
    ): TwActionResponse {
        return when (val result =
            installationNetworkDataSource.acceptRequestToJoin(installationId, userId, roles)) {
            is TResult.Success -> {
                installationLocalDataSource.updateInstallationUsers(result.value.users, true)
                // The second argument fills the same slot that result.value.errorNetwork fills on
                // failure.
                TwActionResponse(true, false)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }


    /**
     * Local only, with no network call. It writes the device first as an installation object and
     * then as a device row, both with flag false. It then hands the device's uuid and MAC address
     * to devicesAndObjectsLocalDataSource for its deleted-device bookkeeping.
     */
    override suspend fun addObjectToInstallation(newDevice: DorvonixDeviceEntity) {
        installationLocalDataSource.updateInstallationObject(newDevice, false)
        installationLocalDataSource.updateDevice(newDevice.uuid, newDevice, false)
        devicesAndObjectsLocalDataSource.setDeletedDeviceAlreadyAddedForOtherObject(
            newDevice.uuid, newDevice.macAddress
        )
    }

    /**
     * Local only: each object is copied with the target's uuid and saved. A null target uuid
     * becomes "", which is the same value removeObjectsFromInstallation uses to detach objects.
     */
    override suspend fun addObjectsToInstallation(
        installationObjects: List<InstallationObjectEntity>,
        targetInstallation: InstallationEntity,
    ) {
        installationLocalDataSource.updateInstallationObjects(
            installationObjects.map { it.copy(installationUuid = targetInstallation.uuid ?: "") }
        )
    }

    /**
     * Associates an email with a role on installation id on the server.
     */
    override suspend fun associateUserWithEmail(
        id: Int,
        email: String,
        role: UserRoleEntity,
    ): TwActionResponse {
        return when (val result =
            installationNetworkDataSource.associateUserWithEmail(id, email, role)) {
            is TResult.Success -> {
                // result.value can be null here. In that case success is still reported but
                // nothing is written locally. Otherwise the installation row is updated before its
                // users.
                result.value?.let {
                    installationLocalDataSource.updateInstallation(it, true)
                    installationLocalDataSource.updateInstallationUsers(it.users, true)
                }
                TwActionResponse(true, false)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }

    /**
     * Roles travel as plain strings here, unlike acceptRequestToJoin, which takes UserRoleEntity
     * values. On success both the installation and its users are refreshed from the server
     * response.
     */
    override suspend fun changeRoles(
        installation: Int,
        userId: Int,
        roles: List<String>,
    ): TwActionResponse {
        return when (val result =
            installationNetworkDataSource.changeRoles(installation, userId, roles)) {
            is TResult.Success -> {
                installationLocalDataSource.updateInstallation(result.value, true)
                installationLocalDataSource.updateInstallationUsers(result.value.users, true)
                TwActionResponse(true, false)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }

    /**
     * Creates a local installation named "Sweet Home" when no installation has isOwner == true,
     * which includes an empty list. The result of createInstallation is ignored, so a null return
     * shows up only in its log. transferOwnership also calls this after giving ownership away.
     */
    override suspend fun createDefaultInstallation() {
        val installations = getInstallationsMinimal()
        logRepository.tag("sync").i("Checking installations...")
        if (!installations.any { it.isOwner == true }) {
            logRepository.tag("sync")
                .i("No installations for active user -> Saving default \"Sweet Home\"")
            createInstallation(
                "Sweet Home"
            )
        }
    }

    /**
     * Returns null when there is no user, or when the user lacks an id or an email. The bare
     * return inside let exits the whole function, not just the lambda.
     */
    override suspend fun createInstallation(name: String): InstallationEntity? {
        return userRepository.getUser()?.let { user ->
            if (user.id == null || user.email == null) {
                return null
            }
            // The uppercased random UUID links the installation row to the creator's user row
            // through installationUuid.
            val uuid = UUID.randomUUID().toString().uppercase()
            val roles = listOf(UserRoleEntity.OWNER, UserRoleEntity.INSTALLER)
            val installationName = name
            // The creator gets all eight permission flags set to true, the OWNER and INSTALLER
            // roles, and ACTIVE status.
            val permissions = UserPermissionsEntity(true, true, true, true, true, true, true, true)
            val status = UserStatusEntity.ACTIVE
            // Both id and email were checked non-null above, which is what the !! assertions rely
            // on.
            val installationUser = InstallationUserEntity(
                id = (user.id)!!,
                firstName = user.firstName ?: "",
                lastName = user.lastName ?: "",
                email = (user.email)!!,
                roles = roles,
                permissions = permissions,
                status = status,
                installationName = installationName,
                installationUuid = uuid
            )
            // Only the uuid and name are set; the second argument (no id yet) is null, and both
            // lists start empty.
            val installation =
                InstallationEntity(uuid, null, name, "", "", null, emptyList(), emptyList())
            logRepository.tag("sync").i("creo installations...")
            // The installation is inserted before its user row. Any throwable from either insert
            // is logged and turned into null, so a failure in the second insert leaves the
            // installation without its owner row.
            return try {
                installationLocalDataSource.createInstallation(installation)
                installationLocalDataSource.insertInstallationUser(installationUser)
                installation
            } catch (e: Throwable) {
                logRepository.tag(TAG).i("Create default installation with e:$e")
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Clears installations, installation users, installation objects, layouts and devices locally,
     * in that order, with no network call.
     */
    override suspend fun deleteAllInstallationTables() {
        installationLocalDataSource.deleteAllInstallations()
        installationLocalDataSource.deleteAllInstallationUsers()
        installationLocalDataSource.deleteAllInstallationObjects()
        layoutLocalDataSource.deleteAllLayouts()
        installationLocalDataSource.deleteAllDevices()
    }

    override suspend fun deleteInstallation(
        installationUuid: String,
        deleteInstallationPermission: Boolean,
    ) {
        // Forwards the permission flag and fixes the middle flag to false; what the flags change
        // is up to the data source.
        installationLocalDataSource.deleteInstallationByUuid(
            installationUuid,
            false,
            deleteInstallationPermission
        )
    }


    override suspend fun deleteInstallationObjects(installationUuid: String) {
        installationLocalDataSource.deleteInstallationObjectByUuid(installationUuid)
    }

    override suspend fun fetchSharedInstallations() =
        installationLocalDataSource.fetchSharedInstallations()


    override suspend fun getAllActiveInstallationsUuids(): List<String> {
        return installationLocalDataSource.getAllActiveInstallationsUuids()
    }

    override suspend fun getAllSimpleDevicesByInstallationUuid(installationUuid: String): List<DeviceMinimal> {
        return installationLocalDataSource.getAllSimpleDevicesByInstallationUuid(installationUuid)
    }

    override suspend fun getAndSaveRoles() {
        val roles = installationNetworkDataSource.getRoles()
        installationLocalDataSource.saveRoles(roles)
    }

    override suspend fun getDeviceByMac(mac: String): DorvonixDeviceEntity? {
        return installationLocalDataSource.getDeviceByMacAddress(mac)
    }


    /**
     * A positive stored count means true; zero means false.
     */
    override suspend fun getDeviceInDb(mac: String): Boolean {
        return installationLocalDataSource.getDeviceInDb(mac) > 0
    }

    override suspend fun getInstallationIdByUuid(uuid: String): Int? {
        return installationLocalDataSource.getInstallationIdByUuid(uuid)
    }

    override suspend fun getInstallationMinimal(uuid: String): InstallationMinimal? {
        return installationLocalDataSource.getInstallationMinimal(uuid)
    }

    override fun getInstallationObjectsByInstallationUuid(installationUuid: String): Flow<List<InstallationObjectEntity>> {
        return installationLocalDataSource.getInstallationObjectsByInstallationUuid(installationUuid)
    }

    override suspend fun getInstallationObjectsByInstallationUuidNoDeleted(installationUuid: String): List<InstallationObjectEntity> {
        return installationLocalDataSource.getInstallationObjectsByInstallationUuidNoDeleted(
            installationUuid
        )
    }

    override suspend fun getInstallationObjectsByInstallationUuidNoFlow(installationUuid: String): List<InstallationObjectEntity> {
        return installationLocalDataSource.getInstallationObjectsByInstallationUuidNoFlow(
            installationUuid
        )
    }

    override suspend fun getInstallationObjectsByInstallationUuidNoLayout(
        installationUuid: String,
    ): List<InstallationObjectEntity> {
        return installationLocalDataSource.getInstallationObjectsByInstallationUuidNoLayout(
            installationUuid
        )
    }

    override suspend fun getInstallationOwnerByInstallationUuid(installationUuid: String): InstallationUserEntity? {
        return installationLocalDataSource.getInstallationOwnerByInstallationUuid(installationUuid)
    }

    /**
     * Reads the current user's status in the installation straight from the DAO. The result is
     * null when there is no user, the user id is null, or the DAO has no status for that pair;
     * otherwise UserStatusEntity.find maps the stored value.
     */
    override suspend fun getInstallationStatus(uuid: String): UserStatusEntity? {
        return userRepository.getUser()?.id?.let { userId ->
            installationUserDao.getStatusInstallationStatus(uuid, userId)?.let {
                UserStatusEntity.find(
                    it
                )
            }
        }
    }

    override suspend fun getInstallationUsersByInstallationUuid(installationUuid: String): List<InstallationUserEntity> {
        return installationLocalDataSource.getInstallationUsersByInstallationUuid(installationUuid)
    }

    override suspend fun getInstallationsMinimal(): List<InstallationMinimal> {
        return installationLocalDataSource.getAllInstallationsMinimal()
    }

    override suspend fun getObject(uuid: String): DorvonixDeviceEntity? {
        return installationLocalDataSource.getObject(uuid)
    }

    override fun getObjectFlow(uuid: String): Flow<DorvonixDeviceEntity?> {
        return installationLocalDataSource.getObjectFlow(uuid)
    }

    override suspend fun getObjectId(objectUuid: String): Int? {
        return devicesAndObjectsLocalDataSource.getObjectId(objectUuid)
    }

    override suspend fun getObjectMinimal(objectUuid: String): ObjectMinimal? {
        return devicesAndObjectsLocalDataSource.getObjectMinimal(objectUuid)
    }

    override suspend fun getObjectsMinimalWithDevices(installationUuid: String): List<ObjectMinimalWithDevices> {
        return installationLocalDataSource.getObjectsMinimalWithDevices(installationUuid)
    }

    /**
     * Logs the count at debug level under the "logut" tag. also passes the value through
     * unchanged.
     */
    override suspend fun getPendingCount(): Int {
        return installationLocalDataSource.getTotalPendingCount().also {
            logRepository.tag("logut").d("LOGOUT : getPendingCount count $it")
        }
    }


    override fun getPendingInstallations(): Flow<Int> {
        // Returns the data source's Flow property as is; it is not a function call.
        return installationLocalDataSource.getPendingCount
    }

    override fun getPermissionsForUser(
        installationUuid: String,
        userId: Int,
    ): Flow<UserPermissionsEntity?> {
        return installationLocalDataSource.getPermissionsForUser(installationUuid, userId)
    }

    override suspend fun getPermissionsForUserNoFlow(
        installationUuid: String,
        userId: Int,
    ): UserPermissionsEntity? {
        return installationLocalDataSource.getPermissionsForUserNoFlow(installationUuid, userId)
    }

    override suspend fun getRoles(): List<RoleEntity> {
        var roles: List<RoleEntity>
        // roles can be assigned inside withContext because its block is declared to run exactly
        // once. A failed remote fetch leaves the local value, possibly empty.
        withContext(Dispatchers.IO) {
            roles = installationLocalDataSource.getRoles().orEmpty()
            // This returns from the withContext block only, and roles already holds the non-empty
            // local list.
            if (roles.isNullOrEmpty().not()) return@withContext

            // Fetch the roles remotely when none are stored; failures are ignored
            runCatching {
                getAndSaveRoles()
                // Roles are re-read from the local store after saving, so the method returns what
                // was persisted rather than the raw network list.
                roles = installationLocalDataSource.getRoles().orEmpty()
            }
        }
        return roles
    }

    override fun getSinglePermissionForUser(
        permission: String,
        installationUuid: String,
        userId: Int,
    ): Flow<Boolean> {
        return installationLocalDataSource.getSinglePermissionForUser(
            permission,
            installationUuid,
            userId
        )
    }

    override suspend fun getValidInstallationsCount(): Int {
        return installationLocalDataSource.getValidInstallationsCount()
    }

    override suspend fun getValidObjectsCount(): Int {
        return devicesAndObjectsLocalDataSource.getValidObjectsCount()
    }

    /**
     * Same local rewrite as addObjectsToInstallation: there is no server call, and a null target
     * uuid detaches the objects.
     */
    override suspend fun moveObjectsBetweenInstallations(
        installationObjects: List<InstallationObjectEntity>,
        targetInstallation: InstallationEntity,
    ) {
        val list = installationObjects.map {
            it.copy(
                installationUuid = targetInstallation.uuid ?: ""
            )
        }
        installationLocalDataSource.updateInstallationObjects(list)
    }


    /**
     * Asks the server to add the object ids to installation id. On success the objects the server
     * returns are written locally with flag true.
     */
    override suspend fun moveObjectsToInstallation(
        installationId: Int,
        objectsIds: List<Int>,
    ): TwActionResponse {
        return when (val result =
            installationNetworkDataSource.addObjectsToInstallation(installationId, objectsIds)) {
            is TResult.Success -> {
                installationLocalDataSource.updateInstallationObjects(result.value.objects, true)
                TwActionResponse(true)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }

    override suspend fun rejectInvitationFromEmail(
        installationId: Int,
        installationUuid: String,
    ): TwActionResponse {
        // Without a signed-in user id this returns TwActionResponse(false) and makes no network
        // call. After the server drops the current user, the installation and all of its user rows
        // are deleted locally.
        return userRepository.getUser()?.id?.let { userId ->
            when (val result =
                installationNetworkDataSource.disassociateUserFromInstallation(
                    installationId,
                    userId
                )) {
                is TResult.Success -> {
                    installationLocalDataSource.deleteInstallationByUuidDirect(installationUuid)
                    installationLocalDataSource.deleteInstallationUsersByUuid(installationUuid)
                    TwActionResponse(true, false)
                }
                is TResult.Failure -> TwActionResponse(
                    false,
                    result.value.errorNetwork,
                    result.value.message
                )
            }
        } ?: TwActionResponse(false)
    }

    override suspend fun rejectRequestToJoin(
        installationId: Int,
        installationUuid: String,
        userId: Int,
    ): TwActionResponse {
        // Only this user's row is removed locally; the installation itself stays.
        return when (val result =
            installationNetworkDataSource.disassociateUserFromInstallation(
                installationId,
                userId
            )) {
            is TResult.Success -> {
                installationLocalDataSource.deleteInstallationUserByUuid(
                    installationUuid,
                    userId
                )
                TwActionResponse(true)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }


    override suspend fun removeObjectsFromInstallation(
        installationObjects: List<InstallationObjectEntity>,
        originInstallation: InstallationEntity,
    ) {
        // Detaches each object by giving it an empty installationUuid and saving the list.
        val list = installationObjects.map {
            it.copy(installationUuid = "")
        }
        installationLocalDataSource.updateInstallationObjects(list)
    }

    override suspend fun removeUserWithOwnershipFromInstallation(
        installationId: Int,
        installationUuid: String,
        userId: Int,
    ): TwActionResponse {
        // Makes the same server call and local deletion as rejectRequestToJoin.
        return when (val result =
            installationNetworkDataSource.disassociateUserFromInstallation(
                installationId,
                userId
            )) {
            is TResult.Success -> {
                installationLocalDataSource.deleteInstallationUserByUuid(
                    installationUuid,
                    userId
                )
                TwActionResponse(true)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }

    /**
     * Local only, with no network call. It marks the matching user row as pending deletion when
     * one exists, then deletes the installation with the data source's default flags. It returns
     * success whether or not a user row was found.
     */
    override suspend fun removeUserWithoutOwnershipFromInstallation(
        installationUuid: String,
        userId: Int,
    ): TwActionResponse {
        installationLocalDataSource.getInstallationUsersByInstallationUuid(installationUuid).firstOrNull {
            it.id == userId
        }?.let {
            installationLocalDataSource.setInstallationUserPendingDeleted(it)
        }
        installationLocalDataSource.deleteInstallationByUuid(installationUuid)
        return TwActionResponse(true)
    }

    override suspend fun renameInstallationByUuid(
        installationUuid: String,
        installationName: String,
    ) {
        installationLocalDataSource.renameInstallationByUuid(installationUuid, installationName)
    }

    override suspend fun renameObjectByUuid(objectUuid: String, objectName: String) {
        installationLocalDataSource.renameObjectByUuid(objectUuid, objectName)
    }

    /**
     * Swaps two devices between objects using the DAOs directly. Missing rows stop the swap before
     * any write, with an IllegalStateException.
     */
    override suspend fun replace(
        oldMac: DorvonixDeviceEntity,
        newMac: DorvonixDeviceEntity,
        objectUuid: String,
    ) {
        // The object keeps its uuid but is flagged pending before it is saved again.
        val oldObjectToReset = installationObjectDao.getObjectByUuid(objectUuid) ?: throw IllegalStateException()
        oldObjectToReset.pending = true
        // The row for the old MAC is looked up; its fields seed the new object and its part number
        // is reused.
        val deviceDbModel = deviceDao.getDevice(oldMac.macAddress) ?: throw IllegalStateException()
        // Creates a fresh object in the same installation as the old one, built from the old
        // device's data under a new random uuid.
        val newObjectToUpdate =
            installationObjectDbModelFromDevice(oldObjectToReset.installationUuid, deviceDbModel)
        installationObjectDao.updateInstallationObject(newObjectToUpdate)
        installationObjectDao.updateInstallationObject(oldObjectToReset)
        // The old object now points at the new MAC, keeping the old device's part number.
        installationObjectDao.updateObjectForDevice(
            oldObjectToReset.uuid,
            deviceDbModel.part,
            newMac.macAddress
        )
        // The newly created object takes over the old MAC with part 0. It is saved above first, so
        // this update has a row to match.
        installationObjectDao.updateObjectForDevice(newObjectToUpdate.uuid, 0, oldMac.macAddress)
        // Deletes the object row keyed by the new device's uuid, which would otherwise still hold
        // the new MAC.
        installationObjectDao.deleteObjectByUuid(newMac.uuid)
    }

    override suspend fun resetPendingAfterError(uuid: String) {
        installationLocalDataSource.resetPendingAfterError(uuid)
    }

    override suspend fun saveInstallationToCloud(
        uuid: String,
        name: String,
    ): TResult<InstallationEntity, ErrorResponse> =
        installationNetworkDataSource.createInstallation(uuid, name).also {
            when (it) {
                is TResult.Success -> runCatching {
                    installationLocalDataSource.updateInstallation(it.value, true)
                    installationLocalDataSource.updateInstallationUsers(it.value.users, true)
                }.exceptionOrNull()?.let { e ->
                    logRepository.tag(TAG).i("Create default installation with e:$e")
                    e.printStackTrace()
                }
                else -> {}
            }
        }


    /**
     * Select default installation for selected user
     * If current installation is null or it's not present anymore we pick first installation available
     * that the user is owner.
     *
     * If null for installation, null for object
     */
    override suspend fun selectDefaultInstallationAndObject() {
        // The logic below replaces the stored installation when its uuid is blank or no longer in
        // the local table. It replaces the stored object when that object is missing from the
        // installation.
        logRepository.tag("sync").i("select default")
        val selectedInstallationUuid = userRepository.getSelectedInstallationUuidNoFlow()
        val selectedObjectUuid = userRepository.getSelectedObjectUuidForSelectedInstallation()
        // updated if the selected is not valid or is null
        var finalInstallationUuid = selectedInstallationUuid ?: ""
        var finalObjectUuid = selectedObjectUuid
        // A null or blank stored uuid goes straight to the fallback.
        if (selectedInstallationUuid.isNullOrBlank()) {
            getNewDefaultInstallationAndObject().let {
                finalInstallationUuid = it.first
                finalObjectUuid = it.second
            }
        } else {
            val installationMinimal =
                installationLocalDataSource.getInstallationMinimalNoFlow(selectedInstallationUuid)
            // The stored uuid names an installation no longer in the local table, so the fallback
            // is used.
            if (installationMinimal == null) {
                getNewDefaultInstallationAndObject().let {
                    finalInstallationUuid = it.first
                    finalObjectUuid = it.second
                }
            } else {
                // Holds the installation's object uuids, not a count. A null selectedObjectUuid is
                // never contained, so a new object is chosen.
                val objectsCount =
                    installationLocalDataSource.getAllObjectsUuidsByInstallationUuid(
                        selectedInstallationUuid
                    )
                if (!objectsCount.contains(selectedObjectUuid)) {
                    finalObjectUuid =
                        getNewSelectedObjectForValidInstallation(selectedInstallationUuid)
                }

            }
        }
        // When no installation was resolved, nothing is written and the previous selection stays.
        if (finalInstallationUuid.isNotBlank()) {
            userRepository.setSelectedInstallationUuid(finalInstallationUuid)
            // With no object chosen, the selection falls back to the device manager's fake device
            // uuid for the user; the id passed may be null.
            val finalFinalObjectUuid = finalObjectUuid ?: run {
                val user = userRepository.getUser()
                deviceManager.getFakeDevice(user?.id).uuid
            }
            userRepository.setSelectedObjectUuidBySelectedInstallationUuid(
                finalInstallationUuid,
                finalFinalObjectUuid
            )
        }
    }

    /**
     * Asks the server to join installation id with the device MAC. On success the returned
     * installation and its users are saved locally.
     */
    override suspend fun sendRequestToJoin(installationId: Int, deviceMac: String): TwActionResponse {
        return when (val result =
            installationNetworkDataSource.sendRequestToJoin(installationId, deviceMac)) {
            is TResult.Success -> {
                installationLocalDataSource.updateInstallation(result.value, true)
                installationLocalDataSource.updateInstallationUsers(result.value.users, true)
                TwActionResponse(true)
            }
            is TResult.Failure -> TwActionResponse(
                false,
                result.value.errorNetwork,
                result.value.message
            )
        }
    }

    /**
     * The order on success matters. The installation is updated, then local users missing from the
     * returned list are removed by id, then the returned users are upserted. Last,
     * createDefaultInstallation runs, since handing over ownership can leave the user with none.
     * Any throwable, even one from local writes after the server succeeded, yields
     * TwActionResponse(false).
     */
    override suspend fun transferOwnership(installationId: Int, userId: Int): TwActionResponse {
        return try {
            when (val result = installationNetworkDataSource.transferOwnership(installationId, userId)) {
                is TResult.Success -> {
                    installationLocalDataSource.updateInstallation(result.value, true)
                    installationLocalDataSource.deleteUsersAfterUpdate(
                        installationId,
                        result.value.users.map { it.id }
                    )
                    installationLocalDataSource.updateInstallationUsers(result.value.users, true)

                    // recreate a default installation if the user no longer owns one
                    createDefaultInstallation()
                    TwActionResponse(true, false)
                }
                is TResult.Failure -> TwActionResponse(
                    false,
                    result.value.errorNetwork,
                    result.value.message
                )
            }
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("transferOwnership failed with exception: $e")
            TwActionResponse(false)
        }
    }

    /**
     * Updates both the object row and the device row, leaving the flags at the data source's
     * defaults. addObjectToInstallation passes false instead.
     */
    override suspend fun updateDevice(device: DorvonixDeviceEntity) {
        installationLocalDataSource.updateInstallationObject(device)
        installationLocalDataSource.updateDevice(device.uuid, device)
    }

    override suspend fun updateDeviceNetworkData(
        macAddress: String,
        hostAddress: String,
        networkMode: NetworkModeEntity,
    ): Boolean {
        return devicesAndObjectsLocalDataSource.updateDeviceNetworkData(
            macAddress,
            hostAddress,
            networkMode
        )
    }

    /**
     * Null arguments keep the current value, so this cannot clear a field. Example: name "Attic"
     * with a null description renames the installation and keeps its old description.
     */
    override suspend fun updateInstallationInfo(
        installation: InstallationEntity,
        name: String?,
        description: String?,
        imageUrl: String?,
    ) {
        installationLocalDataSource.updateInstallation(
            installation.copy(
                name = name ?: installation.name,
                description = description ?: installation.description,
                imageUrl = imageUrl ?: installation.imageUrl,
            )
        )
    }

    /**
     * Writes through the DAO directly; replace uses the same call for its swap.
     */
    override suspend fun updateObjectForDevice(objectUuid: String, part: Int, macAddress: String) {
        installationObjectDao.updateObjectForDevice(objectUuid, part, macAddress)
    }

    override suspend fun updateObjectToPending(uuid: String) {
        installationLocalDataSource.updateObjectToPending(uuid)
    }


    /**
     * Copies name, ledCount, ledProfile, fps, capacity and ownerId from the device into a new
     * object row with a random uuid. Unlike createInstallation, this uuid is not uppercased. The
     * row also gets "{}", the given installation uuid and the current time in milliseconds.
     */
    private fun installationObjectDbModelFromDevice(
        installationUuid: String,
        oldDevice: DeviceDbModel,
    ): InstallationObjectDbModel {
        return InstallationObjectDbModel(
            UUID.randomUUID().toString(),
            null,
            oldDevice.name,
            oldDevice.ledCount,
            oldDevice.ledProfile,
            oldDevice.fps,
            oldDevice.capacity,
            null,
            oldDevice.ownerId,
            "{}",
            null,
            null,
            installationUuid,
            true,
            false,
            "",
            System.currentTimeMillis(),
            null
        )
    }

    companion object {
        /**
         * Tag used for the error and exception logs; other logs use the literal "sync" and "logut"
         * tags.
         */
        private const val TAG = "InstallationRepository"
    }
}
