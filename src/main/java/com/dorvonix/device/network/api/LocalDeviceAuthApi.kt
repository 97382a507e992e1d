/*
 * Declares the entry calls to a device on the local network, built on absolute http URLs filled
 * from {host} and {family} like LocalDeviceApi. gestalt sends no token, and Retrofit leaves off
 * filter and filter2 when they are null. login posts a DeviceLoginRequest without a token, while
 * verify sends one in X-Auth-Token.
 */
package com.dorvonix.device.network.api

import com.slack.eithernet.ApiResult
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.remote.device.DeviceGestaltRemote
import com.dorvonix.entities.remote.device.requests.DeviceLoginRequest
import com.dorvonix.entities.remote.device.responses.DeviceLoginRemote

import kotlin.Unit

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Device auth API for local-network calls, using absolute URLs built from the device host.
 */
interface LocalDeviceAuthApi {

    // Device Core Requests

    @GET("http://{host}/{family}/v1/gestalt")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun gestalt(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Query("filter") filterList: String? = null,
        @Query("filter2") filterList2: String? = null,
    ): ApiResult<DeviceGestaltRemote, DeviceCodeRemote>

    /**
     * Carries no X-Auth-Token header. Its error type is Unit, so a failed login gives no decoded
     * error body.
     */
    @POST("http://{host}/{family}/v1/login")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun login(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Body request: DeviceLoginRequest,
    ): ApiResult<DeviceLoginRemote, Unit>

    /**
     * Sends only the token header, with no body. Success decodes a DeviceCodeRemote, and failure
     * has a Unit error type.
     */
    @POST("http://{host}/{family}/v1/verify")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun verify(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceCodeRemote, Unit>

    /**
     * Redeclares the header constants, since those in LocalDeviceApi are private to that
     * interface.
     */
    companion object {

        private const val AUTH_HEADER = "X-Auth-Token"
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"

    }

}
