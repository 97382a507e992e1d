/*
 * Declares the Retrofit endpoints for controlling a device over the local network. Every method
 * fills the {host} and {family} placeholders of an absolute http URL, so the client's base URL
 * plays no part in these calls, and sends the caller's token in the X-Auth-Token header. Each call
 * suspends and returns an EitherNet ApiResult: the decoded body on success, with DeviceCodeRemote
 * as the error type. The interface keeps no state between calls, so the caller passes address,
 * family and token every time.
 */
package com.dorvonix.device.network.api

import com.slack.eithernet.ApiResult
import com.dorvonix.entities.devices.DeviceFirmwareRemote
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.network.device.models.remote.DeviceColorRemote
import com.dorvonix.entities.remote.device.DeviceFilterConfigRemote
import com.dorvonix.entities.remote.device.DeviceGestaltRemote
import com.dorvonix.entities.remote.device.DeviceLedModeRemote
import com.dorvonix.entities.remote.device.DeviceMovieListRemote
import com.dorvonix.entities.remote.device.DeviceMovieRemote
import com.dorvonix.entities.remote.device.DeviceMusicConfigRemote
import com.dorvonix.entities.remote.device.DeviceMusicEnabledRemote
import com.dorvonix.entities.remote.device.DevicePlaylistRemote
import com.dorvonix.entities.remote.device.DeviceStorePairRemote
import com.dorvonix.entities.remote.device.DeviceTimerRemote
import com.dorvonix.entities.remote.device.MovieConfigRemote
import com.dorvonix.entities.remote.device.MusicModeRemote
import com.dorvonix.entities.remote.device.requests.DeviceAutoConfigRequest
import com.dorvonix.entities.remote.device.requests.NetworkStatusRequest
import com.dorvonix.entities.remote.device.responses.NetworkScanResultsResponse
import com.dorvonix.entities.remote.device.responses.NetworkStatusResponse
import com.dorvonix.entities.remote.updatefirmware.FirmwareUpdateRemote

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Device API for local-network calls, using absolute URLs built from the device host.
 */
interface LocalDeviceApi {

    // Device Core Requests

    @POST("http://{host}/{family}/v1/fw/update")
    @Headers(CONNECTION_CLOSE_HEADER, "READ_TIMEOUT:$LONG_TIMEOUT_MILLIS", "WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS")
    suspend fun fwUpdate(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: FirmwareUpdateRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    @POST("http://{host}/{family}/v1/fw/0/update")
    @Headers(
        CONNECTION_CLOSE_HEADER,
        "Content-Type:application/octet-stream",
        "READ_TIMEOUT:$LONG_TIMEOUT_MILLIS",
        "WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS",
    )
    suspend fun fw0Update(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: RequestBody,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Unlike fw0Update, this declares no Content-Type, so the media type sent is whatever the
     * caller gave the RequestBody.
     */
    @POST("http://{host}/{family}/v1/fw/1/update")
    @Headers(CONNECTION_CLOSE_HEADER, "READ_TIMEOUT:$LONG_TIMEOUT_MILLIS", "WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS")
    suspend fun fw1Update(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: RequestBody,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Carries no timeout headers, unlike the firmware upload calls above, so it runs under the
     * client's normal timeouts.
     */
    @GET("http://{host}/{family}/v1/fw/version")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getFirmwareVersion(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceFirmwareRemote, DeviceCodeRemote>

    // Playlist Requests

    @POST("http://{host}/{family}/v1/movies/full")
    @Headers(
        CONNECTION_CLOSE_HEADER,
        "Content-Type:application/octet-stream",
        "READ_TIMEOUT:$LONG_TIMEOUT_MILLIS",
        "WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS",
    )
    /**
     * Sends the whole movie payload as one octet-stream body with the 150 s read and write header
     * values, like the firmware uploads.
     */
    suspend fun uploadMovies(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: RequestBody,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Same path as deleteMovies and as uploadMovies without the /full suffix. Here the GET decodes
     * the list into DeviceMovieListRemote.
     */
    @GET("http://{host}/{family}/v1/movies")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getMovies(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceMovieListRemote, DeviceCodeRemote>

    /**
     * Retrofit URL-encodes movieId before putting it in {id}. An id containing a slash therefore
     * becomes %2F inside one segment instead of adding a path level.
     */
    @DELETE("http://{host}/{family}/v1/movies/{id}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun deleteMovie(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Path("id") movieId: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Same path as getMovies but with DELETE and no id segment. Only a DeviceCodeRemote comes
     * back.
     */
    @DELETE("http://{host}/{family}/v1/movies")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun deleteMovies(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Posts a DeviceMovieRemote to movies/new and gets back only a DeviceCodeRemote, not a movie
     * object.
     */
    @POST("http://{host}/{family}/v1/movies/new")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun allocMovie(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceMovieRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * getPlaylist, setPlaylist and deletePlaylist share one URL, and only the HTTP method tells
     * them apart. The GET returns the same DevicePlaylistRemote type that setPlaylist posts.
     */
    @GET("http://{host}/{family}/v1/playlist")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getPlaylist(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DevicePlaylistRemote, DeviceCodeRemote>

    /**
     * DELETE on the shared playlist path. It has no body and no id.
     */
    @DELETE("http://{host}/{family}/v1/playlist")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun deletePlaylist(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Sits under led/movie rather than under playlist, and takes a MovieConfigRemote body.
     */
    @POST("http://{host}/{family}/v1/led/movie/config")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setMovieConfig(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: MovieConfigRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Decodes into DeviceMovieRemote, the same type allocMovie sends.
     */
    @GET("http://{host}/{family}/v1/playlist/current")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getCurrentPlaylistMovie(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceMovieRemote, DeviceCodeRemote>

    /**
     * POST on the shared playlist path with a full DevicePlaylistRemote body.
     */
    @POST("http://{host}/{family}/v1/playlist")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setPlaylist(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DevicePlaylistRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    // Mode switching Requests
    @GET("http://{host}/{family}/v1/led/mode")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getLedMode(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceLedModeRemote, DeviceCodeRemote>

    /**
     * Takes the same DeviceLedModeRemote type that getLedMode returns, so a value that was read
     * can be posted back unchanged.
     */
    @POST("http://{host}/{family}/v1/led/mode")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setLedMode(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceLedModeRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * DeviceColorRemote comes from a different package than the other body types in this
     * interface.
     */
    @POST("http://{host}/{family}/v1/led/color")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setColor(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceColorRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Brightness reads and writes both use DeviceFilterConfigRemote on the same led/out/brightness
     * path.
     */
    @GET("http://{host}/{family}/v1/led/out/brightness")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getBrightness(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceFilterConfigRemote, DeviceCodeRemote>

    /**
     * POST counterpart of getBrightness, sending the same body type back.
     */
    @POST("http://{host}/{family}/v1/led/out/brightness")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setBrightness(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceFilterConfigRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * This is the one call without Connection:close. OkHttp may therefore keep the socket open and
     * reuse it for the next frame. The call still declares an octet-stream Content-Type and the
     * 150 s header values.
     */
    @POST("http://{host}/{family}/v1/led/rt/frame")
    @Headers(
        "Content-Type:application/octet-stream",
        "READ_TIMEOUT:$LONG_TIMEOUT_MILLIS",
        "WRITE_TIMEOUT:$LONG_TIMEOUT_MILLIS",
    )
    suspend fun postRtFrame(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body file: RequestBody,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    // Autoplay requests

    @POST("http://{host}/{family}/v2/device/config")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setAutoConfig(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceAutoConfigRequest,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Posts a DeviceGestaltRemote, the same type LocalDeviceAuthApi.gestalt returns.
     */
    @POST("http://{host}/{family}/v1/application/group")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setGroupMode(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceGestaltRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Sends a DeviceTimerRemote and gets only a DeviceCodeRemote back.
     */
    @POST("http://{host}/{family}/v1/timer")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setTimer(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceTimerRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    // Network

    @GET("http://{host}/{family}/v1/network/status")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getNetworkStatus(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<NetworkStatusResponse, DeviceCodeRemote>

    /**
     * Shares its path with getNetworkStatus, but the request body type differs from the
     * NetworkStatusResponse that the GET decodes.
     */
    @POST("http://{host}/{family}/v1/network/status")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setNetworkStatus(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: NetworkStatusRequest,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * Reads scan_results with a GET, a separate path from the scan that startNetworkScan posts.
     */
    @GET("http://{host}/{family}/v1/network/scan_results")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getNetworkScanResults(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<NetworkScanResultsResponse, DeviceCodeRemote>

    /**
     * A POST with no body. The only result is a DeviceCodeRemote, not the scan data.
     */
    @POST("http://{host}/{family}/v1/network/scan")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun startNetworkScan(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    // Key-Value settings

    @GET("http://{host}/{family}/v2/store/{key}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getDeviceStoreValue(
        @Path("host") deviceIP: String,
        @Path("key") key: String,
        @Path("family") familyName: String,
        @Query("format") format: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceStorePairRemote, DeviceCodeRemote>

    // Music

    @GET("http://{host}/{family}/v1/music/enabled")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getMusicEnabled(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
    ): ApiResult<DeviceMusicEnabledRemote, DeviceCodeRemote>

    /**
     * Shares its path with getMusicEnabled and posts the same DeviceMusicEnabledRemote type that
     * the GET returns.
     */
    @POST("http://{host}/{family}/v1/music/enabled")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setMusicEnabled(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceMusicEnabledRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * POST only. The interface has no matching read for music config.
     */
    @POST("http://{host}/{family}/v1/music/config")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setMusicConfig(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: DeviceMusicConfigRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * POST only. The interface has no matching read for music mode.
     */
    @POST("http://{host}/{family}/v1/music/mode")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun setMusicMode(
        @Path("host") deviceIP: String,
        @Path("family") familyName: String,
        @Header(AUTH_HEADER) authToken: String,
        @Body body: MusicModeRemote,
    ): ApiResult<DeviceCodeRemote, DeviceCodeRemote>

    /**
     * These private constants can still be used in this interface's annotations, because a
     * template such as "READ_TIMEOUT:$LONG_TIMEOUT_MILLIS" built from const vals is itself a
     * compile-time constant.
     */
    companion object {

        // 150_000 ms is 150 s. In the annotations it becomes the header text READ_TIMEOUT:150000
        // and WRITE_TIMEOUT:150000.
        private const val LONG_TIMEOUT_MILLIS = 150_000L

        // Every method in this interface passes its token through this header name.
        private const val AUTH_HEADER = "X-Auth-Token"
        // Retrofit splits this at the colon into the name Connection and the value close. That
        // asks the device to drop the socket after each response, so a pooled connection is not
        // reused.
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
        private const val CONTENT_TYPE_HEADER = "Content-Type"
        private const val READ_TIMEOUT = "READ_TIMEOUT"
        private const val WRITE_TIMEOUT = "WRITE_TIMEOUT"

    }

}
