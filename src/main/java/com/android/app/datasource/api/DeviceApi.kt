/*
 * Declares the HTTP calls made straight to a device. Every method takes the full request URL
 * through @Url, so the caller builds the device address and endpoint path. Each also takes a
 * token, which Retrofit sends in the X-Auth-Token header. Getters return the decoded body, and
 * most setters and deletes return a DeviceCodeRemote. These suspend functions return bodies rather
 * than Response, so a non-2xx reply or a decoding failure is thrown to the caller. Every request
 * sends Connection: close. Movie and firmware uploads also add long read and write timeout
 * headers.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.CurrentMusicDriverRemote
import com.android.app.datasource.api.remote.DeviceCodeRemote
import com.android.app.datasource.api.remote.DeviceFirmwareRemote
import com.android.app.datasource.api.remote.DeviceLedModeRemote
import com.android.app.datasource.api.remote.DeviceMovieListRemote
import com.android.app.datasource.api.remote.DeviceMovieRemote
import com.android.app.datasource.api.remote.DeviceMusicConfigRemote
import com.android.app.datasource.api.remote.DeviceStorePairRemote
import com.android.app.datasource.api.remote.DeviceSummaryRemote
import com.android.app.datasource.api.remote.DeviceTimerRemote
import com.android.app.datasource.api.remote.LedConfigRemote
import com.android.app.datasource.api.remote.MusicMicEnabledRemote
import com.android.app.datasource.api.remote.MusicModeRemote
import com.android.app.datasource.api.remote.device.DeviceConfigRemote
import com.android.app.datasource.api.remote.request.DeviceStoreRequest
import com.android.app.datasource.api.remote.request.LedDriverParamsRequest
import com.android.app.datasource.api.remote.request.SetDeviceNameRequest
import com.dorvonix.entities.remote.updatefirmware.FirmwareUpdateRemoteLegacy
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface DeviceApi {

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getSummary(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceSummaryRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getFirmwareVersion(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceFirmwareRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getTimer(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceTimerRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getCurrentMusicDriver(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): CurrentMusicDriverRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getLedConfig(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): LedConfigRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getMusicConfig(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceMusicConfigRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getMusicMode(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): MusicModeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getCurrentMovie(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceMovieRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getMovies(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceMovieListRemote

    /**
     * The signature has no key parameter, so which store entry is read depends only on the URL the
     * caller passes.
     */
    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getDeviceStoreValueByKey(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceStorePairRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getDeviceConfig(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceConfigRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getLedMode(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceLedModeRemote

    /**
     * Sends the raw RequestBody as application/octet-stream. The two extra headers are literally
     * named READ_TIMEOUT and WRITE_TIMEOUT, each with the value 150000, which is 150 seconds or
     * two and a half minutes.
     */
    @Headers(
        CONNECTION_CLOSE_HEADER,
        OCTET_STREAM_HEADER,
        "$READ_TIMEOUT:$LONG_TIMEOUT_MILLIS",
        "$WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS",
    )
    @POST
    suspend fun uploadMovie(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: RequestBody,
    ): DeviceMovieRemote

    /**
     * Posts a CurrentMusicDriverRemote and decodes the reply into the same type. Every other
     * setter here decodes a DeviceCodeRemote.
     */
    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setCurrentMusicDriver(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: CurrentMusicDriverRemote,
    ): CurrentMusicDriverRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setCurrentMovie(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: DeviceMovieRemote,
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setLedDriverParams(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: LedDriverParamsRequest,
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setLedConfig(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: LedConfigRemote,
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setDeviceName(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: SetDeviceNameRequest,
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setDeviceStore(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: DeviceStoreRequest,
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setMicEnabled(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: MusicMicEnabledRemote,
    ): DeviceCodeRemote

    /**
     * Neither delete sends a body, so the layout or key being removed is named only by the URL.
     */
    @Headers(CONNECTION_CLOSE_HEADER)
    @DELETE
    suspend fun deleteLayout(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @DELETE
    suspend fun deleteDeviceStoreKey(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
    ): DeviceCodeRemote

    /**
     * fw0Update and fw1Update have the same headers, parameters and body handling as uploadMovie,
     * but decode a DeviceCodeRemote.
     */
    @Headers(
        CONNECTION_CLOSE_HEADER,
        OCTET_STREAM_HEADER,
        "$READ_TIMEOUT:$LONG_TIMEOUT_MILLIS",
        "$WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS",
    )
    @POST
    suspend fun fw0Update(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: RequestBody,
    ): DeviceCodeRemote

    @Headers(
        CONNECTION_CLOSE_HEADER,
        OCTET_STREAM_HEADER,
        "$READ_TIMEOUT:$LONG_TIMEOUT_MILLIS",
        "$WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS",
    )
    @POST
    suspend fun fw1Update(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: RequestBody,
    ): DeviceCodeRemote

    /**
     * Unlike the raw firmware uploads, this declares no octet-stream Content-Type. The
     * FirmwareUpdateRemoteLegacy object is turned into the body by the converter of the Retrofit
     * instance, and the same 150-second timeout headers still apply.
     */
    @Headers(
        CONNECTION_CLOSE_HEADER,
        "$READ_TIMEOUT:$LONG_TIMEOUT_MILLIS",
        "$WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS",
    )
    @POST
    suspend fun fwUpdate(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: FirmwareUpdateRemoteLegacy,
    ): DeviceCodeRemote

    /**
     * The auth, octet-stream and connection header constants are private. The timeout names and
     * LONG_TIMEOUT_MILLIS are public, so code outside this interface can match the same header
     * names and value.
     */
    companion object {
        private const val AUTH_HEADER = "X-Auth-Token"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        private const val OCTET_STREAM_HEADER = "Content-Type:application/octet-stream"
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
        /**
         * Usable inside annotation strings such as "$READ_TIMEOUT:$LONG_TIMEOUT_MILLIS" because
         * both are const, so the sent header value is the text 150000.
         */
        const val LONG_TIMEOUT_MILLIS = 150_000L
    }
}
