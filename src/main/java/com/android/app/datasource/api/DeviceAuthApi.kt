/*
 * Declares device calls that either carry no token or handle one, each against a caller-built @Url
 * with Connection: close. status and gestalt send no token. login posts a DeviceLoginRequest and
 * decodes a DeviceLoginRemote. verify sends only the X-Auth-Token header, and Retrofit posts an
 * empty body when a POST has no @Body.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.DeviceCodeRemote
import com.android.app.datasource.api.remote.DeviceGestaltRemote
import com.android.app.datasource.api.remote.DeviceLoginRemote
import com.android.app.datasource.api.remote.request.DeviceLoginRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface DeviceAuthApi {

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun status(@Url url: String): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun gestalt(@Url url: String): DeviceGestaltRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun verify(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun login(
        @Url url: String,
        @Body request: DeviceLoginRequest,
    ): DeviceLoginRemote

    companion object {
        private const val AUTH_HEADER = "X-Auth-Token"
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
