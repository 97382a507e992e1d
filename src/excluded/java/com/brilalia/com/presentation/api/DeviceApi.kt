/*
 * Declares the Retrofit calls the app makes to a device: reading and setting the LED mode and
 * current movie, uploading and allocating movies, setting movie config, and reading, setting or
 * deleting the playlist and movies. Every call takes the full URL through @Url, so the caller
 * builds the device address and path. Every call also passes the session token as X-Auth-Token and
 * sends Connection: close. The setting, allocating and deleting calls return a DeviceCodeRemote
 * result code, and the reads return their matching remote type. The two upload calls return a
 * DeviceMovieRemote and carry timeout headers that TimeoutInterceptor turns into per-call
 * timeouts.
 */
package com.brilalia.com.presentation.api

import com.brilalia.com.presentation.api.response.DeviceCodeRemote
import com.brilalia.com.presentation.api.response.DeviceLedModeRemote
import com.brilalia.com.presentation.api.response.DeviceMovieListRemote
import com.brilalia.com.presentation.api.response.DeviceMovieRemote
import com.brilalia.com.presentation.api.response.DevicePlaylistRemote
import com.brilalia.com.presentation.api.response.MovieConfigRemote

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
    suspend fun getLedMode(
        @Url url: String,
        @Header(AUTH_HEADER) token: String
    ): DeviceLedModeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setLedMode(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: DeviceLedModeRemote
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getCurrentMovie(
        @Url url: String,
        @Header(AUTH_HEADER) token: String
    ): DeviceMovieRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setCurrentMovie(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: DeviceMovieRemote
    ): DeviceCodeRemote

    // Timeout headers are read by TimeoutInterceptor
    @Headers(CONNECTION_CLOSE_HEADER, OCTET_STREAM_HEADER, "READ_TIMEOUT:150000", "WRITE_TIMEOUT:150000")
    @POST
    suspend fun uploadMovie(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: RequestBody
    ): DeviceMovieRemote

    /**
     * Takes the same headers, body form and result type as uploadMovie, so callers tell the two
     * apart only by the URL they pass.
     */
    @POST
    @Headers(CONNECTION_CLOSE_HEADER, OCTET_STREAM_HEADER, "READ_TIMEOUT:150000", "WRITE_TIMEOUT:150000")
    suspend fun uploadMovies(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: RequestBody
    ): DeviceMovieRemote

    /**
     * Sends movie fields as the body without the upload timeout headers, so TimeoutInterceptor
     * leaves the chain's timeouts as they are.
     */
    @POST
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun allocMovies(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: DeviceMovieRemote
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setMovieConfig(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: MovieConfigRemote
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getMovies(
        @Url url: String,
        @Header(AUTH_HEADER) token: String
    ): DeviceMovieListRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET
    suspend fun getPlaylist(
        @Url url: String,
        @Header(AUTH_HEADER) token: String
    ): DevicePlaylistRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST
    suspend fun setPlaylist(
        @Url url: String,
        @Header(AUTH_HEADER) token: String,
        @Body request: DevicePlaylistRemote
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @DELETE
    suspend fun deletePlaylist(
        @Url url: String,
        @Header(AUTH_HEADER) token: String
    ): DeviceCodeRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @DELETE
    suspend fun deleteMovies(
        @Url url: String,
        @Header(AUTH_HEADER) token: String
    ): DeviceCodeRemote


    /**
     * CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT are public because TimeoutInterceptor looks
     * requests up by these header names. LONG_TIMEOUT_MILLIS equals the 150000 written as a
     * literal into the upload headers.
     */
    companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
        const val LONG_TIMEOUT_MILLIS = 150000L

        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
        private const val OCTET_STREAM_HEADER = "Content-Type:application/octet-stream"
        /**
         * DeviceAuthApi writes this same header name as a literal in verify.
         */
        private const val AUTH_HEADER = "X-Auth-Token"
    }
}
