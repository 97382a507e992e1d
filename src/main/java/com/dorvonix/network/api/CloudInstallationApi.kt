/*
 * Retrofit calls for installations, their users and roles, renamed devices, and installation
 * objects on a v3 backend. Most methods suspend and return an eithernet ApiResult with
 * ErrorResponseApi as the failure type. Where @DecodeErrorBody is present, a non-2xx body is
 * parsed into that type. Without it, an HTTP failure carries no decoded error. getRoles and
 * rejectInvitationCode do not use ApiResult, so callers must handle their failures differently.
 * Each call sends Connection:close, so no connection is reused after a reply.
 */
package com.dorvonix.network.api

import com.android.app.datasource.api.remote.installation.request.ChangeRolesListRequest
import com.slack.eithernet.ApiResult
import com.slack.eithernet.DecodeErrorBody
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.entities.remote.installations.AssociateInstallationRemote
import com.dorvonix.entities.remote.installations.InstallationDeviceRemote
import com.dorvonix.entities.remote.installations.InstallationObjectRemote
import com.dorvonix.entities.remote.installations.InstallationObjectsRemote
import com.dorvonix.entities.remote.installations.InstallationRemote
import com.dorvonix.entities.remote.installations.InstallationUserPermissionsRemote
import com.dorvonix.entities.remote.installations.InstallationsRemote
import com.dorvonix.entities.remote.installations.request.AddRemoveInstallationObjectsRequest
import com.dorvonix.entities.remote.installations.request.AssociateUserToInstallationRequest
import com.dorvonix.entities.remote.installations.request.CreateObjectRequest
import com.dorvonix.entities.remote.installations.request.InstallationModifyRequest
import com.dorvonix.entities.remote.installations.request.InstallationRequest
import com.dorvonix.entities.remote.installations.request.ModifyRelationshipUserInstallationRequest
import com.dorvonix.entities.remote.installations.request.RenameDevice
import com.dorvonix.entities.remote.installations.request.TransferOwnershipRequest
import com.dorvonix.entities.remote.installations.request.UpdateObjectRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CloudInstallationApi {

    @GET("v3/installations")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun getInstallations(): ApiResult<InstallationsRemote, ErrorResponseApi>

    @GET("v3/installations/{installationId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun getInstallationById(
        @Path("installationId") installationId: Int
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    /**
     * Returns a bare map rather than ApiResult, so a non-2xx reply or a decoding failure is thrown
     * from the suspend call and must be caught by the caller.
     */
    @GET("v3/installations/roles")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getRoles(): Map<String, InstallationUserPermissionsRemote>

    @PUT("v3/installations/{installationId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun modifyInstallationById(
        @Path("installationId") installationId: Int,
        @Body request: InstallationModifyRequest
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    @DELETE("v3/installations/{installationId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun deleteInstallationById(
        @Path("installationId") installationId: Int
    ): ApiResult<Unit, ErrorResponseApi>

    /**
     * This path template is shared with acceptInvitationCode and changeRoles; Retrofit fills the
     * second segment with whatever value is passed, so the method chosen only changes the body
     * type and error handling.
     */
    @PUT("v3/installations/{installationId}/users/{userId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun modifyRelationshipUserInstallation(
        @Path("installationId") installationId: Int,
        @Path("userId") userId: Int,
        @Body request: ModifyRelationshipUserInstallationRequest
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    @PUT("v3/installations/{installationId}/users/{invitationCode}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun acceptInvitationCode(
        @Path("installationId") installationId: Int,
        @Path("invitationCode") invitationCode: String,
        @Body request: ModifyRelationshipUserInstallationRequest,
    ): ApiResult<AssociateInstallationRemote, ErrorResponseApi>

    /**
     * Returning Response<Any> means HTTP errors are not thrown; the caller must check isSuccessful
     * and the status code itself.
     */
    @DELETE("v3/installations/{installationId}/users/{invitationCode}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun rejectInvitationCode(
        @Path("installationId") installationId: Int,
        @Path("invitationCode") invitationCode: String
    ): Response<Any>

    /**
     * Same method and path as modifyRelationshipUserInstallation, differing only in sending a
     * ChangeRolesListRequest body.
     */
    @PUT("v3/installations/{installationId}/users/{userId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun changeRoles(
        @Path("installationId") installationId: Int,
        @Path("userId") userId: Int,
        @Body roles: ChangeRolesListRequest
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    @DELETE("v3/installations/{installationId}/users/{userId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun disassociateUserFromInstallation(
        @Path("installationId") installationId: Int,
        @Path("userId") userId: Int
    ): ApiResult<Unit, ErrorResponseApi>

    @POST("v3/installations/{installationId}/users")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun associateUserToInstallation(
        @Path("installationId") installationId: Int,
        @Body request: AssociateUserToInstallationRequest
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    /**
     * Retrofit percent-encodes mac as one path segment because encoded is left false.
     */
    @PUT("v3/devices/{mac}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun renameDevice(
        @Path("mac") mac: String,
        @Body obj: RenameDevice
    ): ApiResult<InstallationDeviceRemote, ErrorResponseApi>

    @PUT("v3/installations/{installationId}/ownership")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun transferOwnership(
        @Path("installationId") installationId: Int,
        @Body request: TransferOwnershipRequest
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    /**
     * Creates an installation and returns the stored InstallationRemote, from which its id can be
     * read for the other calls here.
     */
    @POST("v3/installations")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun saveNewInstallation(
        @Body request: InstallationRequest
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    /**
     * Takes the list of additions and removals in one body and returns the updated installation.
     */
    @PUT("v3/installations/{installationId}/objects")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun addRemoveInstallationObjects(
        @Path("installationId") installationId: Int,
        @Body request: AddRemoveInstallationObjectsRequest
    ): ApiResult<InstallationRemote, ErrorResponseApi>

    @POST("v3/objects")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun createObject(
        @Body obj: CreateObjectRequest
    ): ApiResult<InstallationObjectRemote, ErrorResponseApi>

    /**
     * The leading slash resolves this path from the host root, ignoring any path prefix in the
     * base URL, unlike the relative v3 paths above.
     */
    @PUT("/v3/objects/{objectId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun updateObject(
        @Path("objectId") objectId: Int,
        @Body obj: UpdateObjectRequest
    ): ApiResult<InstallationObjectRemote, ErrorResponseApi>

    /**
     * Query parameters are fixed in the URL, so this always requests layoutHeader, devices and
     * capabilities for the caller's own objects.
     */
    @GET("/v3/objects?fields=layoutHeader,devices,capabilities&mine=true")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun getObjectsWithLayoutHeader(): ApiResult<InstallationObjectsRemote, ErrorResponseApi>

    /**
     * Callers that omit arguments get fields=layout,devices,capabilities and mine=true; objectIds
     * is sent as a single string value, so several ids must be joined before the call.
     */
    @GET("/v3/objects")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun getObjects(
        @Query("objectIds") objectIds: String = "",
        @Query("fields") fields: String = "layout,devices,capabilities",
        @Query("mine") mine: Boolean = true,
    ): ApiResult<InstallationObjectsRemote, ErrorResponseApi>

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
