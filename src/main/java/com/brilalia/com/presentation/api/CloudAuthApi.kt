/*
 * Retrofit calls that exchange a refresh token for new credentials and download a file from an
 * absolute URL.
 */
package com.brilalia.com.presentation.api

import com.android.app.datasource.api.remote.request.RefreshTokenRequest
import com.brilalia.com.presentation.api.response.CloudAuthRemote
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CloudAuthApi {

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }

    /**
     * Connection: close keeps the refresh exchange off any pooled connection.
     */
    @Headers(CONNECTION_CLOSE_HEADER)
    @POST("/v2/auth/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): CloudAuthRemote

    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
}
