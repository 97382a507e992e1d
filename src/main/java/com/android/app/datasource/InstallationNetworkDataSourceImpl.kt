/*
 * Exposes the cloud installation REST API to the app through the InstallationNetworkDataSource
 * interface. Most methods make one CloudInstallationApi call and turn the ApiResult into a
 * TResult. On success they either pass the remote DTO through or map it to an entity with
 * InstallationMapper or InstallationObjectMapper. On failure they pass the result to
 * cloudMapperDataSource.getFailure to build an ErrorResponse. Object create and update read auth
 * models from encryptPreferencesDataSource before building their request.
 * getInstallationEntitiesFromRemote and getInstallationEntityFromRemote make no network call; they
 * join already fetched installations, objects and products into entities.
 */
package com.android.app.datasource

import com.android.app.datasource.api.mapper.InstallationMapper
import com.android.app.datasource.api.mapper.InstallationObjectMapper
import com.android.app.datasource.api.mapper.InstallationRolesMapper
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.ProductEntity
import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.entity.installation.RolesEntity
import com.android.app.entity.installation.UserRoleEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.ResponseSuccess
import com.dorvonix.entities.remote.installations.InstallationObjectRemote
import com.dorvonix.entities.remote.installations.InstallationObjectsRemote
import com.dorvonix.entities.remote.installations.InstallationRemote
import com.dorvonix.entities.remote.installations.InstallationsRemote
import com.dorvonix.entities.remote.installations.request.AddRemoveInstallationObjectsRequest
import com.dorvonix.entities.remote.installations.request.AssociateUserToInstallationRequest
import com.android.app.datasource.api.remote.installation.request.ChangeRolesListRequest
import com.dorvonix.entities.remote.installations.request.InstallationModifyRequest
import com.dorvonix.entities.remote.installations.request.InstallationRequest
import com.dorvonix.entities.remote.installations.request.ModifyRelationshipUserInstallationRequest
import com.dorvonix.entities.remote.installations.request.TransferOwnershipRequest
import com.dorvonix.entities.responses.TResult
import com.dorvonix.network.api.CloudInstallationApi
import com.dorvonix.network.data.CloudMapperDataSource
import javax.inject.Inject

class InstallationNetworkDataSourceImpl @Inject constructor(
    private val cloudInstallationApi: CloudInstallationApi,
    private val productDataSource: ProductDataSource,
    private val installationMapper: InstallationMapper,
    private val installationRolesMapper: InstallationRolesMapper,
    private val installationObjectMapper: InstallationObjectMapper,
    private val objectMapper: InstallationObjectMapper,
    private val encryptPreferencesDataSource: EncryptPreferencesDataSource,
    private val cloudMapperDataSource: CloudMapperDataSource
) : InstallationNetworkDataSource {
    /**
     * Shares the modifyRelationshipUserInstallation endpoint with acceptRequestToJoin. Here the
     * request is built with no arguments, so no roles are sent with the acceptance.
     */
    override suspend fun acceptInvitationFromEmail(installationId: Int, userId: Int): TResult<InstallationEntity, ErrorResponse> =
        when (val result = cloudInstallationApi.modifyRelationshipUserInstallation(
            installationId = installationId,
            userId = userId,
            ModifyRelationshipUserInstallationRequest()
        )) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Each UserRoleEntity is reduced to its value string before sending. An empty roles list is
     * sent as it is; it does not fall back to the no-argument request used by
     * acceptInvitationFromEmail.
     */
    override suspend fun acceptRequestToJoin(installationId: Int, userId: Int, roles: List<UserRoleEntity>): TResult<InstallationEntity, ErrorResponse> =
        when (val result = cloudInstallationApi.modifyRelationshipUserInstallation(
            installationId = installationId,
            userId = userId,
            ModifyRelationshipUserInstallationRequest(
                roles = roles.map { it.value }
            )
        )) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Uses the same endpoint as removeObjectsFromInstallation, told apart only by Action.ADD. The
     * objects are sent as integer ids, and the response is the updated installation mapped to an
     * entity.
     */
    override suspend fun addObjectsToInstallation(installationId: Int, objects: List<Int>): TResult<InstallationEntity, ErrorResponse> =
        when (
            val result = cloudInstallationApi.addRemoveInstallationObjects(
                installationId = installationId,
                AddRemoveInstallationObjectsRequest(AddRemoveInstallationObjectsRequest.Action.ADD, objects)
            )
        ) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Only one role is sent, as its value string, next to the email. sendRequestToJoin uses this
     * same endpoint with a deviceMac instead.
     */
    override suspend fun associateUserWithEmail(installationId: Int, email: String, role: UserRoleEntity): TResult<InstallationEntity, ErrorResponse> =
        when (val result = cloudInstallationApi.associateUserToInstallation(
            installationId = installationId,
            AssociateUserToInstallationRequest(email = email, role = role.value)
        )) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Unlike acceptRequestToJoin, the roles arrive here as raw strings and are wrapped unchanged
     * in ChangeRolesListRequest.
     */
    override suspend fun changeRoles(installationId: Int, userId: Int, roles: List<String>): TResult<InstallationEntity, ErrorResponse> =
        when (
            val result =
                cloudInstallationApi.changeRoles(installationId = installationId, userId = userId, ChangeRolesListRequest(roles))
        ) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }


    /**
     * The caller supplies the uuid together with the name. The server's record of the new
     * installation is mapped to an entity.
     */
    override suspend fun createInstallation(uuid: String, name: String): TResult<InstallationEntity, ErrorResponse> =
        when (val result = cloudInstallationApi.saveNewInstallation(InstallationRequest(uuid, name))) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * The response body is never read. Success is reported by building a ResponseSuccess and
     * setting success = true on it.
     */
    override suspend fun deleteInstallationById(installationId: Int): TResult<ResponseSuccess, ErrorResponse> =
        when (val result = cloudInstallationApi.deleteInstallationById(installationId)) {
            is ApiResult.Success -> TResult.Success(ResponseSuccess().apply { success = true })
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * The response body is not read. A ResponseSuccess built with its constructor defaults stands
     * for success.
     */
    override suspend fun disassociateUserFromInstallation(installationId: Int, userId: Int): TResult<ResponseSuccess, ErrorResponse> =
        when (val result = cloudInstallationApi.disassociateUserFromInstallation(installationId = installationId, userId = userId)) {
            is ApiResult.Success -> TResult.Success(ResponseSuccess())
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Calls the same endpoint as getInstallations but leaves the result unmapped.
     * getInstallationEntitiesFromRemote can turn its list into entities once objects and products
     * are available.
     */
    override suspend fun getAllInstallations(): TResult<InstallationsRemote, ErrorResponse> =
        when (val result = cloudInstallationApi.getInstallations()) {
            is ApiResult.Success -> TResult.Success(result.value)
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Passes the raw object list through. getSpecificObjects calls an overload of getObjects that
     * takes an id filter.
     */
    override suspend fun getAllObjects(): TResult<InstallationObjectsRemote, ErrorResponse> =
        when (val result = cloudInstallationApi.getObjects()) {
            is ApiResult.Success -> TResult.Success(result.value)
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Calls a separate endpoint from getAllObjects. The result is passed through unmapped in the
     * same way.
     */
    override suspend fun getAllObjectsWithLayoutHeader(): TResult<InstallationObjectsRemote, ErrorResponse> =
        when (val result = cloudInstallationApi.getObjectsWithLayoutHeader()) {
            is ApiResult.Success -> TResult.Success(result.value)
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Fetches one installation by id and maps it to an entity.
     */
    override suspend fun getInstallationById(installationId: Int): TResult<InstallationEntity, ErrorResponse> =
        when (val result = cloudInstallationApi.getInstallationById(installationId)) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * For each installation, resolves the object references it carries against cloudObjects by
     * uuid. For example, an installation that references uuids A and B, with cloudObjects holding
     * B and C, is mapped with just [B]. References with no match are dropped. Matches keep the
     * installation's reference order. If two cloud objects share a uuid, find picks the first. A
     * null installation list gives an empty result.
     */
    override suspend fun getInstallationEntitiesFromRemote(
        allCloudInstallations: List<InstallationRemote>?,
        cloudObjects: List<InstallationObjectRemote>,
        prod: List<ProductEntity>
    ): List<InstallationEntity> =
        allCloudInstallations?.filterNotNull()
            ?.map { installation ->
                val objects = cloudObjects.filterNotNull()
                // A null objects list on an installation is treated as empty, so that installation
                // is mapped with no objects.
                val filtered = (installation.objects?.mapNotNull { installationObject ->
                    objects.find { it.uuid == installationObject.uuid }
                } ?: emptyList()).filterNotNull()

                // Each installation is mapped on its own. The same prod list is shared by all of
                // them.
                getInstallationEntityFromRemote(installation, filtered, prod)
            } ?: emptyList()

    /**
     * Delegates to the three-argument fromRemote overload. The objects passed in are expected to
     * have been already resolved, as getInstallationEntitiesFromRemote does.
     */
    override suspend fun getInstallationEntityFromRemote(
        installation: InstallationRemote,
        objects: List<InstallationObjectRemote>,
        prod: List<ProductEntity>
    ) = installationMapper.fromRemote(installation, objects, prod)

    /**
     * Maps the installation list without any object or product data. Callers that need resolved
     * objects go through getInstallationEntitiesFromRemote instead.
     */
    override suspend fun getInstallations(): TResult<List<InstallationEntity>, ErrorResponse> =
        when (val result = cloudInstallationApi.getInstallations()) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * The API result goes straight into the roles mapper with no success or failure branch, unlike
     * every other request here.
     */
    override suspend fun getRoles(): RolesEntity = installationRolesMapper.fromRemote(cloudInstallationApi.getRoles())

    /**
     * The ids are sent as a single comma-separated string, so [3, 7, 12] becomes "3,7,12".
     */
    override suspend fun getSpecificObjects(ids: List<Int>): TResult<InstallationObjectsRemote, ErrorResponse> =
        when (
            val result = cloudInstallationApi.getObjects(
                ids.joinToString(",")
            )
        ) {
            is ApiResult.Success -> TResult.Success(result.value)
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * Mirrors addObjectsToInstallation with Action.REMOVE on the same endpoint.
     */
    override suspend fun removeObjectsFromInstallation(installationId: Int, objects: List<Int>): TResult<InstallationEntity, ErrorResponse> =
        when (
            val result = cloudInstallationApi.addRemoveInstallationObjects(
                installationId = installationId,
                AddRemoveInstallationObjectsRequest(AddRemoveInstallationObjectsRequest.Action.REMOVE, objects)
            )
        ) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    override suspend fun saveNewObject(
        installationId: Int,
        entity: InstallationObjectEntity
    ): TResult<InstallationObjectEntity, ErrorResponse> {
        // The auth models are read before the request is built, because toCreateRequest takes them
        // as an argument.
        val authModels = encryptPreferencesDataSource.getAuthModels()

        // The created object is mapped using the caller's entity.installationUuid together with
        // the response.
        return when (
            val result = cloudInstallationApi.createObject(
                installationObjectMapper.toCreateRequest(entity, installationId, authModels)
            )
        ) {
            is ApiResult.Success -> TResult.Success(
                installationObjectMapper.fromRemote(entity.installationUuid, result.value)
            )
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }
    }

    /**
     * Sends only the device MAC address, with no email or role, on the same endpoint that
     * associateUserWithEmail uses.
     */
    override suspend fun sendRequestToJoin(installationId: Int, deviceMac: String): TResult<InstallationEntity, ErrorResponse> =
        when (
            val result =
                cloudInstallationApi.associateUserToInstallation(installationId, AssociateUserToInstallationRequest(deviceMac = deviceMac))
        ) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    /**
     * The target user's id goes in the request body as userId, not in the path.
     */
    override suspend fun transferOwnership(installationId: Int, userId: Int): TResult<InstallationEntity, ErrorResponse> {
        // The response is the installation after the transfer, mapped the same way as the other
        // installation responses.
        return when (
            val result = cloudInstallationApi.transferOwnership(
                installationId = installationId,
                TransferOwnershipRequest(userId = userId)
            )
        ) {
            is ApiResult.Success -> TResult.Success(
                installationMapper.fromRemote(result.value)
            )
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }
    }

    /**
     * Every argument goes into InstallationModifyRequest unchanged, nulls included. imageUrl is
     * sent under the field name imgUrl.
     */
    override suspend fun updateInstallationById(
        id: Int,
        name: String?,
        description: String?,
        imageUrl: String?,
        meta: Map<String, String>?
    ): TResult<InstallationEntity, ErrorResponse> =
        when (
            val result = cloudInstallationApi.modifyInstallationById(
                id,
                InstallationModifyRequest(
                    name = name,
                    description = description,
                    imgUrl = imageUrl,
                    meta = meta
                )
            )
        ) {
            is ApiResult.Success -> TResult.Success(installationMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }

    override suspend fun updateObject(
        entity: InstallationObjectEntity,
        devicesToInclude: List<String>,
        layout: DeviceLayoutEntity?
    ): TResult<InstallationObjectEntity, ErrorResponse> {
        // The auth models are read first, because toUpdateRequest needs them alongside the layout
        // and the device list.
        val authModels = encryptPreferencesDataSource.getAuthModels()
        // entity.id must be non-null. The !! throws NullPointerException for an object without an
        // id, which happens after the auth models are read and before any request is sent.
        return when (
            val result = cloudInstallationApi.updateObject(
                objectId = entity.id!!,
                installationObjectMapper.toUpdateRequest(entity, layout, devicesToInclude, authModels)
            )
        ) {
            is ApiResult.Success -> TResult.Success(
                installationObjectMapper.fromRemote(entity.installationUuid, result.value)
            )
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(result))
        }
    }
}
