/*
 * Declares one Retrofit call that accepts an invitation code for an installation and sends
 * Connection: close with the request.
 */
package com.android.app.datasource.api

import com.dorvonix.entities.remote.installations.AssociateInstallationRemote
import com.dorvonix.entities.remote.installations.request.ModifyRelationshipUserInstallationRequest

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface CloudAppInstallationApi {
    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }

    /**
     * Both path segments are filled from the arguments, and the configured converter serializes
     * the request body; the reply is parsed into AssociateInstallationRemote.
     */
    @Headers(CONNECTION_CLOSE_HEADER)
    @PUT("v3/installations/{installationId}/users/{invitationCode}")
    suspend fun acceptInvitationCode(
        @Path("installationId") installationId: Int,
        @Path("invitationCode") invitationCode: String,
        @Body request: ModifyRelationshipUserInstallationRequest
    ): AssociateInstallationRemote
}
