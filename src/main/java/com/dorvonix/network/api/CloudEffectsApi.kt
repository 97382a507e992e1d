/*
 * Retrofit calls for effect sources on the backend: listing, fetching, creating, replacing and
 * deleting them, starting a server build, reading its status, and registering or deleting the
 * compiled result. Every method suspends and yields an eithernet ApiResult whose failure side is
 * typed ErrorResponseApi. None carries @DecodeErrorBody, so an HTTP error body is not decoded into
 * that type. Create and replace each come in a JSON form and a pre-compressed form that share one
 * path.
 */
package com.dorvonix.network.api

import com.slack.eithernet.ApiResult
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.entities.remote.effects.CloudEffectRemote
import com.dorvonix.entities.remote.effects.CloudEffectsRemote
import com.dorvonix.entities.remote.effects.CompileVideoEffectRemote
import com.dorvonix.entities.remote.effects.CompileVideoEffectRequest
import com.dorvonix.entities.remote.effects.CompileVideoEffectStatusRemote
import com.dorvonix.entities.remote.effects.EffectSourceRemote
import com.dorvonix.entities.remote.effects.UploadCompiledEffectInfoRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CloudEffectsApi {

    /**
     * A path without a leading slash is appended to the base URL's path, while one starting with a
     * slash resolves from the host root; both forms appear in this interface. Callers that omit
     * mine send mine=true.
     */
    @GET("v2/effects/source")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getEffects(
        @Query("mine") mine: Boolean = true,
        @Query("category") category: String,
    ): ApiResult<CloudEffectsRemote, ErrorResponseApi>

    /**
     * Retrofit percent-encodes uuid as a single path segment.
     */
    @GET("v2/effects/source/{uuid}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getEffect(
        @Path("uuid") uuid: String,
    ): ApiResult<CloudEffectRemote, ErrorResponseApi>

    /**
     * Connection:close asks the server to close the socket after replying, so OkHttp does not
     * return that connection to its pool for reuse.
     */
    @PUT("/v2/effects/source/{sourceId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun putEffectSource(
        @Path("sourceId") uuid: String,
        @Body effectSourceRemote: EffectSourceRemote,
    ): ApiResult<Unit, ErrorResponseApi>

    /**
     * The header only tells the server how the body is encoded; Retrofit compresses nothing, so
     * the caller must pass a body that already holds gzip-compressed bytes.
     */
    @Headers(CONNECTION_CLOSE_HEADER, "Content-Encoding: gzip")
    @PUT("/v2/effects/source/{sourceId}")
    suspend fun putEffectSourceCompressed(
        @Path("sourceId") uuid: String,
        @Body body: RequestBody
    ): ApiResult<Unit, ErrorResponseApi>

    @POST("/v2/effects/source")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun postEffectSource(
        @Body effectSourceRemote: EffectSourceRemote,
    ): ApiResult<Unit, ErrorResponseApi>

    /**
     * Same path as postEffectSource, with the body supplied as already gzip-compressed bytes.
     */
    @Headers(CONNECTION_CLOSE_HEADER, "Content-Encoding: gzip")
    @POST("/v2/effects/source")
    suspend fun postEffectSourceCompressed(@Body body: RequestBody): ApiResult<Unit, ErrorResponseApi>

    @DELETE("/v2/effects/source/{sourceId}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun deleteEffectSource(
        @Path("sourceId") uuid: String,
    ): ApiResult<Unit, ErrorResponseApi>

    /**
     * Returns a CompileVideoEffectRemote on success; the build's progress is read separately
     * through getCompileVideoEffectStatus.
     */
    @POST("v2/effects/build")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun compileVideoEffect(
        @Body request: CompileVideoEffectRequest,
    ): ApiResult<CompileVideoEffectRemote, ErrorResponseApi>

    @GET("v2/effects/build/{uuid}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun getCompileVideoEffectStatus(
        @Path("uuid") uuid: String
    ): ApiResult<CompileVideoEffectStatusRemote, ErrorResponseApi>

    @POST("v2/effects/compiled")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun uploadCompiledEffectInfo(
        @Body compiledInfo: UploadCompiledEffectInfoRequest
    ): ApiResult<Unit, ErrorResponseApi>

    @DELETE("/v2/effects/compiled/{uuid}")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun deleteCompiledEffect(@Path("uuid") uuid: String): ApiResult<Unit, ErrorResponseApi>

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
