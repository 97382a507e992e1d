/*
 * Retrofit interface for a device's music HTTP endpoints under /xmusic/v1. It covers gestalt info,
 * login, verify and logout, a mic switch, and reading or setting network status. Gestalt and login
 * send no token, and every other call passes the caller's token in the X-Auth-Token header. Each
 * method is a suspend function returning a Retrofit Response, so callers check the status code and
 * body themselves.
 */
package com.android.app.datasource.xled.xmusic.retrofit

import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.request.LoginRequest
import com.android.app.datasource.api.remote.request.MicEnabledRequest
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.response.BaseResponse
import com.android.app.datasource.api.remote.response.LoginResponse
import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.api.remote.response.VerifyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface DorvonixMusicApiV1 {
    /**
     * Connection:close asks the server to drop the connection after replying, so the next call
     * opens a fresh one.
     */
    @GET("/xmusic/v1/gestalt")
    @Headers("Connection:close")
    suspend fun gestalt(): Response<GestaltRemote>

    @POST("/xmusic/v1/music/mic_enabled")
    suspend fun setMicEnabled(
        @Header("X-Auth-Token") token: String,
        @Body request: MicEnabledRequest
    ): Response<MicEnabledResponse>

    /**
     * This GET reads the status, and the POST overload below sends a NetworkStatusRequest body;
     * Kotlin picks between them by argument count.
     */
    @GET("/xmusic/v1/network/status")
    @Headers("Connection:close")
    suspend fun networkStatus(@Header("X-Auth-Token") token: String): Response<NetworkStatusResponse>

    @POST("/xmusic/v1/network/status")
    suspend fun networkStatus(
        @Header("X-Auth-Token") token: String,
        @Body request: NetworkStatusRequest
    ): Response<NetworkStatusResponse>

    /**
     * Login carries no token header, since it is the call made before a token is at hand.
     */
    @POST("/xmusic/v1/login")
    @Headers("Connection:close")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("/xmusic/v1/logout")
    suspend fun logout(@Header("X-Auth-Token") token: String): Response<BaseResponse>

    @POST("/xmusic/v1/verify")
    @Headers("Connection:close")
    suspend fun verify(@Header("X-Auth-Token") token: String): Response<VerifyResponse>
}
