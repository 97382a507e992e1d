/*
 * Declares the installation data contract: installations, the objects and devices inside them, and
 * the users, roles and permissions attached to them. Reads come in two shapes: Flow-returning
 * members that callers collect, and suspend members, several suffixed NoFlow, that return a single
 * value. Actions on membership, sharing and moving objects by id return TwActionResponse. Saving
 * to the cloud instead returns a TResult.
 */
package com.android.app.repository

import com.android.app.entity.RoleEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserPermissionsEntity
import com.android.app.entity.installation.UserRoleEntity
import com.android.app.entity.installation.UserStatusEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DeviceMinimal
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.entities.objects.ObjectMinimal
import com.dorvonix.entities.objects.ObjectMinimalWithDevices
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import com.dorvonix.models.SharedInstallationsModel

import kotlinx.coroutines.flow.Flow

/**
 * Suspend members must be called from a coroutine. A Flow-returning member can be called anywhere,
 * but collecting its Flow needs a coroutine.
 */
interface InstallationRepository {

    /**
     * Creates the default installation.
     */
    suspend fun createDefaultInstallation()

    /**
     * Retrieves the number of pending installations
     * @return flow number of pending installations
     */
    fun getPendingInstallations(): Flow<Int>

    /**
     * Deletes all installation tables.
     */
    suspend fun deleteAllInstallationTables()

    /**
     * Rename the installation with uuid [installationUuid] to [installationName].
     */
    suspend fun renameInstallationByUuid(installationUuid: String, installationName: String)

    /**
     * Delete installation
     */
    suspend fun deleteInstallation(installationUuid: String, deleteInstallationPermission: Boolean = true)

    /**
     * Updates the name, description and image of [installation].
     */
    suspend fun updateInstallationInfo(
        installation: InstallationEntity,
        name: String? = null,
        description: String? = null,
        imageUrl: String? = null
    )

    // Installations
    suspend fun createInstallation(name: String): InstallationEntity?

    suspend fun getInstallationIdByUuid(uuid: String): Int?

    suspend fun getInstallationStatus(uuid: String): UserStatusEntity?

    suspend fun getPendingCount(): Int

    suspend fun selectDefaultInstallationAndObject()

    suspend fun getAllActiveInstallationsUuids(): List<String>

    /**
     * The TResult holds either the saved InstallationEntity or an ErrorResponse, so the caller has
     * to check which one arrived.
     */
    suspend fun saveInstallationToCloud(uuid: String, name: String): TResult<InstallationEntity, ErrorResponse>

    /**
     * The nullable return means callers must handle an installation with no owner entry.
     */
    suspend fun getInstallationOwnerByInstallationUuid(installationUuid: String): InstallationUserEntity?

    suspend fun getValidInstallationsCount(): Int

    // Objects
    suspend fun updateObjectForDevice(
        objectUuid: String,
        part: Int,
        macAddress: String
    )

    /**
     * Suspend counterpart of getInstallationObjectsByInstallationUuid, for callers that want one
     * list instead of a Flow to collect.
     */
    suspend fun getInstallationObjectsByInstallationUuidNoFlow(installationUuid: String): List<InstallationObjectEntity>

    suspend fun updateObjectToPending(uuid: String)

    fun getInstallationObjectsByInstallationUuid(installationUuid: String): Flow<List<InstallationObjectEntity>>

    suspend fun getInstallationObjectsByInstallationUuidNoDeleted(installationUuid: String): List<InstallationObjectEntity>

    suspend fun getInstallationObjectsByInstallationUuidNoLayout(installationUuid: String): List<InstallationObjectEntity>

    /**
     * Takes the whole InstallationEntity rather than a uuid, so the caller must already hold the
     * loaded origin installation. The add and move methods below do the same with the target.
     */
    suspend fun removeObjectsFromInstallation(
        installationObjects: List<InstallationObjectEntity>,
        originInstallation: InstallationEntity
    )

    suspend fun addObjectsToInstallation(
        installationObjects: List<InstallationObjectEntity>,
        targetInstallation: InstallationEntity
    )

    suspend fun moveObjectsBetweenInstallations(
        installationObjects: List<InstallationObjectEntity>,
        targetInstallation: InstallationEntity
    )

    /**
     * There is no installation parameter, so the caller does not choose which installation the
     * device goes into.
     */
    suspend fun addObjectToInstallation(newDevice: DorvonixDeviceEntity)

    suspend fun getValidObjectsCount(): Int

    suspend fun deleteInstallationObjects(installationUuid: String)

    /**
     * The element type is nullable, so collectors must handle null emissions.
     */
    fun getObjectFlow(uuid: String): Flow<DorvonixDeviceEntity?>

    suspend fun updateDevice(
        device: DorvonixDeviceEntity
    )

    /**
     * Keyed by MAC address, not object uuid, and the Boolean it returns reports an outcome that
     * callers should check.
     */
    suspend fun updateDeviceNetworkData(
        macAddress: String,
        hostAddress: String,
        networkMode: NetworkModeEntity
    ): Boolean

    /**
     * Returns only a Boolean; getDeviceByMac below returns the entity itself.
     */
    suspend fun getDeviceInDb(mac: String): Boolean

    suspend fun getDeviceByMac(mac: String): DorvonixDeviceEntity?

    suspend fun getObject(uuid: String): DorvonixDeviceEntity?

    suspend fun renameObjectByUuid(objectUuid: String, objectName: String)

    /**
     * Null must be handled before the id is used where an Int is required.
     */
    suspend fun getObjectId(objectUuid: String): Int?

    suspend fun replace(oldMac: DorvonixDeviceEntity, newMac: DorvonixDeviceEntity, objectUuid: String)

    // Users
    suspend fun getInstallationUsersByInstallationUuid(installationUuid: String): List<InstallationUserEntity>

    suspend fun getRoles(): List<RoleEntity>

    /**
     * Returns nothing, so callers read roles again afterwards, as getRoles does.
     */
    suspend fun getAndSaveRoles()

    /**
     * This signature fixes no order; InstallationMinimalNameComparator can sort such a list by
     * name.
     */
    suspend fun getInstallationsMinimal(): List<InstallationMinimal>

    suspend fun getInstallationMinimal(uuid: String): InstallationMinimal?

    suspend fun sendRequestToJoin(installationId: Int, deviceMac: String): TwActionResponse

    /**
     * Takes both the numeric id and the uuid of the installation, and nothing here ties them
     * together. The caller must pass values for the same installation, as in the reject, remove
     * and email-invitation calls.
     */
    suspend fun acceptRequestToJoin(
        installationId: Int,
        uuid: String,
        userId: Int,
        roles: List<UserRoleEntity>
    ): TwActionResponse

    /**
     * Takes a single role, whereas acceptRequestToJoin takes a list of roles.
     */
    suspend fun associateUserWithEmail(
        installationId: Int,
        email: String,
        role: UserRoleEntity
    ): TwActionResponse

    suspend fun rejectRequestToJoin(installationId: Int, installationUuid: String, userId: Int): TwActionResponse

    suspend fun transferOwnership(installationId: Int, userId: Int): TwActionResponse

    /**
     * This Flow may emit null, as getPermissionsForUserNoFlow may return null.
     */
    fun getPermissionsForUser(installationUuid: String, userId: Int): Flow<UserPermissionsEntity?>

    suspend fun getPermissionsForUserNoFlow(installationUuid: String, userId: Int): UserPermissionsEntity?

    suspend fun removeUserWithOwnershipFromInstallation(
        installationId: Int,
        installationUuid: String,
        userId: Int
    ): TwActionResponse

    /**
     * Unlike the ownership variant, this takes only the uuid and no numeric installation id.
     */
    suspend fun removeUserWithoutOwnershipFromInstallation(
        installationUuid: String,
        userId: Int
    ): TwActionResponse

    /**
     * The permission is named by a plain String, and the Flow emits a non-null Boolean, unlike
     * getPermissionsForUser.
     */
    fun getSinglePermissionForUser(permission: String, installationUuid: String, userId: Int): Flow<Boolean>

    suspend fun acceptInvitationFromEmail(installationId: Int, installationUuid: String): TwActionResponse

    suspend fun rejectInvitationFromEmail(installationId: Int, installationUuid: String): TwActionResponse

    /**
     * Roles are passed as Strings here, not as the UserRoleEntity values that acceptRequestToJoin
     * takes.
     */
    suspend fun changeRoles(installation: Int, userId: Int, roles: List<String>): TwActionResponse

    suspend fun resetPendingAfterError(uuid: String)

    suspend fun getObjectMinimal(objectUuid: String): ObjectMinimal?

    /**
     * Fetches the shared installations.
     */
    suspend fun fetchSharedInstallations(): SharedInstallationsModel

    suspend fun getAllSimpleDevicesByInstallationUuid(installationUuid: String): List<DeviceMinimal>

    suspend fun getObjectsMinimalWithDevices(installationUuid: String): List<ObjectMinimalWithDevices>

    /**
     * Works on numeric installation and object ids and returns a TwActionResponse.
     * moveObjectsBetweenInstallations works on loaded entities and returns nothing.
     */
    suspend fun moveObjectsToInstallation(
        installationId: Int,
        objectsIds: List<Int>
    ): TwActionResponse
}
