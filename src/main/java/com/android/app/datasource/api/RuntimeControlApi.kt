/*
 * Declares Retrofit calls that fetch a runtime object by id and post a command to it, and each
 * returns a parsed response.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.RuntimeResponseRemote
import com.android.app.datasource.api.remote.runtime.commands.RuntimeCommandRemote
import com.android.app.datasource.api.remote.runtime.objectdetail.RuntimeObjectRemote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RuntimeControlApi {
    /**
     * The leading slash roots this path at the host, whereas the commands path below resolves
     * relative to the base URL's path.
     */
    @GET("/v3/runtime/objects/{objectId}")
    suspend fun getRuntimeObjectById(
        @Path("objectId") objectId: Int
    ): RuntimeObjectRemote

    @POST("v3/runtime/objects/{objectId}/commands")
    suspend fun sendRuntimeCommand(
        @Path("objectId") objectId: Int, @Body request: RuntimeCommandRemote
    ): RuntimeResponseRemote
}
