/*
 * Retrofit calls that register, change and remove a Firebase token on the backend. Each sends a
 * FirebaseInfo body and returns a FirebaseRemoteResponse inside an eithernet result.
 */
package com.dorvonix.network.api

import com.slack.eithernet.ApiResult
import com.slack.eithernet.DecodeErrorBody
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.entities.remote.firebase.FirebaseRemoteResponse
import com.dorvonix.entities.remote.installations.request.FirebaseInfo
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface SyncAndPushApi {

    /**
     * All three calls use the same relative path and differ only in HTTP method. The PUT and POST
     * calls decode error bodies into ErrorResponseApi; the DELETE call does not.
     */
    @PUT("firebase/token")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun changeToken(
        @Body firebase: FirebaseInfo
    ): ApiResult<FirebaseRemoteResponse, ErrorResponseApi>

    @POST("firebase/token")
    @Headers(CONNECTION_CLOSE_HEADER)
    @DecodeErrorBody
    suspend fun setToken(
        @Body firebase: FirebaseInfo
    ): ApiResult<FirebaseRemoteResponse, ErrorResponseApi>

    @DELETE("firebase/token")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun deleteToken(
        @Body firebase: FirebaseInfo
    ): ApiResult<FirebaseRemoteResponse, ErrorResponseApi>

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
