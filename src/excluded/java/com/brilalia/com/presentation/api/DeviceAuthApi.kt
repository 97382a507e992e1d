/*
 * Declares the Retrofit calls for reaching a device. gestalt and login send no token, while verify
 * sends one as X-Auth-Token and gets back a result code. All three take a full URL through @Url
 * and send Connection: close.
 */
package com.brilalia.com.presentation.api

import com.brilalia.com.presentation.api.request.DeviceLoginRequest
import com.brilalia.com.presentation.api.response.DeviceCodeRemote
import com.brilalia.com.presentation.api.response.DeviceGestaltRemote
import com.brilalia.com.presentation.api.response.DeviceLoginRemote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface DeviceAuthApi {

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun gestalt(
        @Url url: String
    ): DeviceGestaltRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun login(
        @Url url: String,
        @Body request: DeviceLoginRequest
    ): DeviceLoginRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun verify(
        @Url url: String,
        @Header("X-Auth-Token") token: String
    ): DeviceCodeRemote

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
