/*
 * Declares the cloud calls that fetch, post and delete the Alexa linking resource and delete the
 * current user. The paths have no leading slash, so Retrofit resolves them below any path already
 * in the base URL. Each request asks the server to close the connection afterwards.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.AlexaLinkingRemote
import com.android.app.datasource.api.remote.request.AlexaAuthCodeRemote
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CloudApi {

    /**
     * The uuid argument is sent as the state query parameter. Because this returns a bare body
     * rather than Response, a non-2xx reply is thrown instead of returned.
     */
    @Headers(CONNECTION_CLOSE_HEADER)
    @GET("v2/auth/linking/alexa")
    suspend fun getAlexaLinking(
        @Query("redirectUri") redirectUri: String,
        @Query("state") uuid: String,
    ): AlexaLinkingRemote

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST("v2/auth/linking/alexa")
    suspend fun setAlexaLinking(
        @Body body: AlexaAuthCodeRemote,
    ): Response<Any>

    @Headers(CONNECTION_CLOSE_HEADER)
    @DELETE("v2/auth/linking/alexa")
    suspend fun deleteAlexaLinking(): Response<Any>

    @Headers(CONNECTION_CLOSE_HEADER)
    @DELETE("v2/users/me")
    suspend fun deleteAccount(): Response<Any>

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
