/*
 * Declares the suspend contract for remote installation work: turning remote installation and
 * object models plus local products into InstallationEntity values, managing members and their
 * roles, creating, reading, updating and deleting installations, and fetching, linking and saving
 * installation objects. Apart from the two mapping methods and getRoles, each call wraps its
 * outcome in TResult with ErrorResponse as the failure side, so callers branch on the result's two
 * sides.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.ProductEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.RolesEntity
import com.android.app.entity.installation.UserRoleEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.ResponseSuccess
import com.dorvonix.entities.remote.installations.InstallationObjectRemote
import com.dorvonix.entities.remote.installations.InstallationObjectsRemote
import com.dorvonix.entities.remote.installations.InstallationRemote
import com.dorvonix.entities.remote.installations.InstallationsRemote
import com.dorvonix.entities.responses.TResult

interface InstallationNetworkDataSource {

    /**
     * Builds entities for a list of remote installations from the same remote object list and
     * local product list; the installation list is nullable, so callers may pass null.
     */
    suspend fun getInstallationEntitiesFromRemote(
        allCloudInstallations: List<InstallationRemote>?,
        cloudObjects: List<InstallationObjectRemote>,
        devices: List<ProductEntity>,
    ): List<InstallationEntity>

    /**
     * Single-installation counterpart of the method above, taking the same object and device
     * inputs.
     */
    suspend fun getInstallationEntityFromRemote(
        installation: InstallationRemote,
        cloudObjects: List<InstallationObjectRemote>,
        devices: List<ProductEntity>,
    ): InstallationEntity

    suspend fun getSpecificObjects(objectIds: List<Int>): TResult<InstallationObjectsRemote, ErrorResponse>

    /**
     * Roles arrive here as plain strings, while acceptRequestToJoin takes UserRoleEntity values
     * and associateUserWithEmail takes exactly one.
     */
    suspend fun changeRoles(
        installationId: Int,
        userId: Int,
        roles: List<String>
    ): TResult<InstallationEntity, ErrorResponse>

    suspend fun acceptRequestToJoin(
        installationId: Int,
        userId: Int,
        roles: List<UserRoleEntity>
    ): TResult<InstallationEntity, ErrorResponse>

    suspend fun associateUserWithEmail(
        installationId: Int,
        userEmail: String,
        roles: UserRoleEntity
    ): TResult<InstallationEntity, ErrorResponse>

    suspend fun disassociateUserFromInstallation(
        installationId: Int,
        userId: Int
    ): TResult<ResponseSuccess, ErrorResponse>

    /**
     * Returns RolesEntity directly rather than a TResult, so no ErrorResponse case is part of its
     * signature.
     */
    suspend fun getRoles(): RolesEntity

    suspend fun acceptInvitationFromEmail(
        installationId: Int,
        userId: Int
    ): TResult<InstallationEntity, ErrorResponse>

    suspend fun sendRequestToJoin(
        installationId: Int,
        deviceMac: String
    ): TResult<InstallationEntity, ErrorResponse>

    suspend fun transferOwnership(
        installationId: Int,
        newOwnerId: Int
    ): TResult<InstallationEntity, ErrorResponse>

    suspend fun getAllInstallations(): TResult<InstallationsRemote, ErrorResponse>

    suspend fun getInstallationById(installationId: Int): TResult<InstallationEntity, ErrorResponse>

    suspend fun getInstallations(): TResult<List<InstallationEntity>, ErrorResponse>

    suspend fun createInstallation(
        uuid: String,
        name: String
    ): TResult<InstallationEntity, ErrorResponse>

    /**
     * Each field after the id defaults to null, so a caller can name only the fields it supplies.
     */
    suspend fun updateInstallationById(
        installationId: Int,
        newInstallationName: String? = null,
        newInstallationDescription: String? = null,
        newImageUrl: String? = null,
        newLocationMetaData: Map<String, String>? = null
    ): TResult<InstallationEntity, ErrorResponse>

    suspend fun deleteInstallationById(installationId: Int): TResult<ResponseSuccess, ErrorResponse>

    /**
     * Takes object ids and returns the installation entity rather than the objects.
     */
    suspend fun removeObjectsFromInstallation(installationId: Int, objectsIds: List<Int>): TResult<InstallationEntity, ErrorResponse>

    suspend fun addObjectsToInstallation(installationId: Int, objectsIds: List<Int>): TResult<InstallationEntity, ErrorResponse>

    suspend fun getAllObjectsWithLayoutHeader(): TResult<InstallationObjectsRemote, ErrorResponse>

    suspend fun getAllObjects(): TResult<InstallationObjectsRemote, ErrorResponse>

    /**
     * layoutProductMacAddresses defaults to an empty list, but id3DLayout has no default and must
     * be passed even when it is null.
     */
    suspend fun updateObject(
        objectEntity: InstallationObjectEntity,
        layoutProductMacAddresses: List<String> = emptyList(),
        id3DLayout: DeviceLayoutEntity?
    ): TResult<InstallationObjectEntity, ErrorResponse>

    suspend fun saveNewObject(installationId: Int, objectToSave: InstallationObjectEntity): TResult<InstallationObjectEntity, ErrorResponse>
}
