/*
 * Retrofit declarations for creating, replacing, deleting and listing effect sources on the cloud
 * service. Every call sends Connection: close, so no connection is kept for reuse after the
 * exchange. The write calls return the raw Response so callers can read the status code, while the
 * store listing is decoded straight into CloudEffectsRemote.
 */
package com.brilalia.com.presentation.api

import com.brilalia.com.presentation.api.request.EffectSourceRemote
import com.brilalia.com.presentation.api.response.CloudEffectsRemote
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CloudApi {

    companion object {
        private const val AUTH_HEADER = "X-Auth-Token"
        private const val OCTET_STREAM_HEADER = "Content-Type:application/octet-stream"
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }

    @Headers(CONNECTION_CLOSE_HEADER)
    @POST("/v2/effects/source")
    suspend fun postEffectSource(@Body effectSourceRemote: EffectSourceRemote): Response<Any>

    @Headers(CONNECTION_CLOSE_HEADER)
    @PUT("/v2/effects/source/{sourceId}")
    suspend fun putEffectSource(
        @Path("sourceId") uuid: String,
        @Body effectSourceRemote: EffectSourceRemote
    ): Response<Any>

    @DELETE("/v2/effects/source/{sourceId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun deleteEffectSource(
        @Path("sourceId") uuid: String,
    ): Response<Any>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path, unlike
     * the other calls, which start from the host root.
     */
    @GET("v2/effects/source?mine=true&category=store")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getOnlineStore(): CloudEffectsRemote
}
