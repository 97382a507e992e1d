/*
 * Declares Retrofit suspend endpoints for a service-status check, an app version check and a
 * streamed file download. The first two send a shared Connection: close header.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.CheckOutOfServiceRemote
import com.android.app.datasource.api.remote.CheckVersionRemote

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CloudAuthApi {
    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }

    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL, while checkVersion's path is relative to it.
     */
    @GET("/v2/oos")
    @Headers(
        CONNECTION_CLOSE_HEADER,
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000",
        "CONNECT_TIMEOUT:2000"
    )
    suspend fun checkOutOfService(): CheckOutOfServiceRemote

    @GET("v2/apps/actions/checkVersion")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun checkVersion(
        @Query("platform") platform: String = "android",
        @Query("ver") version: String,
        @Query("bundleId") bundleId: String,
        @Query("build") build: Int
    ): CheckVersionRemote

    @GET
    @Streaming
    suspend fun downloadFile(
        @Url fileUrl: String
    ): ResponseBody?
}
