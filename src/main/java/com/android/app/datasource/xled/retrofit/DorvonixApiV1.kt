/*
 * Deprecated Retrofit interface for the device's /xled/v1 HTTP API. It covers gestalt info, login,
 * verify and logout, network status, and pushing raw real-time LED frames. As with the music API,
 * only gestalt and login go without the X-Auth-Token header.
 */
package com.android.app.datasource.xled.retrofit

import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.request.LoginRequest
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.response.BaseResponse
import com.android.app.datasource.api.remote.response.LoginResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.api.remote.response.VerifyResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

@Deprecated("Use DeviceApi")
interface DorvonixApiV1 {
    /**
     * The frame is sent as raw bytes with an octet-stream content type. READ_TIMEOUT and
     * WRITE_TIMEOUT are plain request headers with the value 150000, and OkHttp changes no timeout
     * from a header on its own.
     */
    @POST("/xled/v1/led/rt/frame")
    @Headers(
        "Content-Type:application/octet-stream",
        "READ_TIMEOUT:150000",
        "WRITE_TIMEOUT:150000"
    )
    suspend fun rtFrame(
        @Header("X-Auth-Token") token: String,
        @Body file: RequestBody
    ): Response<BaseResponse>

    /**
     * The filter query parameters are fixed in the path, so every call asks for the same fields.
     */
    @GET("/xled/v1/gestalt?filter=prod_infos&filter2=group")
    @Headers("Connection:close")
    suspend fun gestalt(): Response<GestaltRemote>

    @POST("/xled/v1/network/status")
    suspend fun networkStatus(
        @Header("X-Auth-Token") token: String,
        @Body request: NetworkStatusRequest
    ): Response<NetworkStatusResponse>

    /**
     * GET reads the current status, and the POST overload above sends a NetworkStatusRequest body.
     */
    @GET("/xled/v1/network/status")
    suspend fun networkStatus(
        @Header("X-Auth-Token") token: String
    ): Response<NetworkStatusResponse>

    @POST("/xled/v1/login")
    @Headers("Connection:close")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("/xled/v1/logout")
    suspend fun logout(@Header("X-Auth-Token") token: String): Response<BaseResponse>

    @POST("/xled/v1/verify")
    @Headers("Connection:close")
    suspend fun verify(@Header("X-Auth-Token") token: String): Response<VerifyResponse>
}
