/*
 * Retrofit calls that read one runtime object and send commands to it. Both calls return
 * RuntimeFailureResponseRemote on failure instead of ErrorResponseApi.
 */
package com.dorvonix.network.api

import com.slack.eithernet.ApiResult
import com.dorvonix.entities.remote.runtime.RuntimeFailureResponseRemote
import com.dorvonix.entities.remote.runtime.RuntimeResponseRemote
import com.dorvonix.entities.remote.runtime.command.RuntimeCommandRemote
import com.dorvonix.entities.remote.runtime.objectdetail.RuntimeObjectRemote
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RuntimeControlApi {

    @GET("/v3/runtime/objects/{objectId}")
    suspend fun getRuntimeObject(
        @Path("objectId") objectId: Int
    ): ApiResult<RuntimeObjectRemote, RuntimeFailureResponseRemote>

    /**
     * The path is relative to the base URL, while getRuntimeObject's leading slash resolves from
     * the host root.
     */
    @POST("v3/runtime/objects/{objectId}/commands")
    suspend fun sendRuntimeCommand(
        @Path("objectId") objectId: Int,
        @Body request: RuntimeCommandRemote
    ): ApiResult<RuntimeResponseRemote, RuntimeFailureResponseRemote>
}
