/*
 * Declares the Retrofit endpoints of the xmusic v1 API as suspend calls. Each returns the raw
 * Response wrapper, so callers inspect the HTTP status and body themselves. Apart from gestalt,
 * login and status, every call sends a session token in the X-Auth-Token header. Several calls add
 * Connection:close, asking the server to close the connection after replying. The three firmware
 * update calls also carry READ_TIMEOUT and WRITE_TIMEOUT headers.
 */
package com.dorvonix.network.xled.xmusic.retrofit

import com.dorvonix.model.network.request.FwUpdateRequest
import com.android.app.datasource.api.remote.request.LoginRequest
import com.android.app.datasource.api.remote.request.MicEnabledRequest
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.request.SendModeRequest
import com.android.app.datasource.api.remote.response.BaseResponse
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.android.app.datasource.api.remote.response.LoginResponse
import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.android.app.datasource.api.remote.response.MicStatsResponse
import com.android.app.datasource.api.remote.response.NetworkScanResultsResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.api.remote.response.SendModeResponse
import com.android.app.datasource.api.remote.response.VerifyResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface DorvonixMusicApiV1 {

    @GET("/xmusic/v1/gestalt")
    @Headers("Connection:close")
    suspend fun gestalt(): Response<GestaltResponse>

    @Headers("Connection:close")
    @POST("/xmusic/v1/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @Headers("Connection:close")
    @POST("/xmusic/v1/verify")
    suspend fun verify(@Header("X-Auth-Token") token: String): Response<VerifyResponse>

    @POST("/xmusic/v1/logout")
    suspend fun logout(@Header("X-Auth-Token") token: String): Response<BaseResponse>

    @GET("/xmusic/v1/network/status")
    @Headers("Connection:close")
    suspend fun networkStatus(@Header("X-Auth-Token") token: String): Response<NetworkStatusResponse>

    /**
     * Shares its path with the GET above. Kotlin tells the two overloads apart by the extra body
     * parameter, and Retrofit sends this one as a POST with a NetworkStatusRequest body.
     */
    @POST("/xmusic/v1/network/status")
    suspend fun networkStatus(
        @Header("X-Auth-Token") token: String,
        @Body networkStatusRequest: NetworkStatusRequest
    ): Response<NetworkStatusResponse>

    /**
     * Starting a scan returns only a BaseResponse; the results are fetched separately from the
     * scan_results path below.
     */
    @POST("/xmusic/v1/network/scan")
    suspend fun networkScan(@Header("X-Auth-Token") token: String): Response<BaseResponse>

    @GET("/xmusic/v1/network/scan_results")
    suspend fun networkScanResults(@Header("X-Auth-Token") token: String): Response<NetworkScanResultsResponse>

    @GET("/xmusic/v1/music/stats")
    suspend fun getMicStats(@Header("X-Auth-Token") token: String): Response<MicStatsResponse>

    @GET("/xmusic/v1/music/mic_enabled")
    suspend fun getMicEnabled(@Header("X-Auth-Token") token: String): Response<MicEnabledResponse?>

    @POST("/xmusic/v1/music/mic_enabled")
    suspend fun setMicEnabled(@Header("X-Auth-Token") token: String, @Body request: MicEnabledRequest): Response<MicEnabledResponse>

    @GET("/xmusic/v1/sendmode")
    suspend fun getSendMode(@Header("X-Auth-Token") token: String): Response<SendModeResponse>

    @POST("/xmusic/v1/sendmode")
    suspend fun setSendMode(@Header("X-Auth-Token") token: String, @Body request: SendModeRequest): Response<SendModeResponse>

    /**
     * Both timeout values travel as custom request headers, each set to 150000.
     */
    @POST("/xmusic/v1/fw/update")
    @Headers(
        "READ_TIMEOUT:150000",
        "WRITE_TIMEOUT:150000"
    )
    suspend fun fwUpdate(
        @Header("X-Auth-Token") token: String,
        @Body request: FwUpdateRequest
    ): Response<BaseResponse>

    @GET("/xmusic/v1/fw/version")
    @Headers("Connection:close")
    suspend fun getFirmwareVersion(@Header("X-Auth-Token") token: String): Response<GetFirmwareVersionResponse>

    /**
     * Posts a caller-built RequestBody as application/octet-stream to the fw/0 path; fw1Update
     * below is the same apart from its fw/1 path.
     */
    @POST("/xmusic/v1/fw/0/update")
    @Headers(
        "Content-Type:application/octet-stream",
        "READ_TIMEOUT:150000",
        "WRITE_TIMEOUT:150000"
    )
    suspend fun fw0Update(
        @Header("X-Auth-Token") token: String,
        @Body file: RequestBody
    ): Response<BaseResponse>

    @POST("/xmusic/v1/fw/1/update")
    @Headers(
        "Content-Type:application/octet-stream",
        "READ_TIMEOUT:150000",
        "WRITE_TIMEOUT:150000"
    )
    suspend fun fw1Update(
        @Header("X-Auth-Token") token: String,
        @Body file: RequestBody
    ): Response<BaseResponse>

    /**
     * The only POST here with neither a body nor a token header.
     */
    @POST("/xmusic/v1/status")
    suspend fun status(): Response<BaseResponse>
}
