/*
 * Declares the app's Retrofit endpoints as suspend functions that return retrofit2.Response, so
 * callers check status and body themselves. The nullable customUrl and baseUrl headers default to
 * null, and Retrofit omits a null @Header, so they are sent only when given. Timeout values and
 * content headers are fixed per method as static headers.
 */
package com.dorvonix.network.base.retrofit

import com.dorvonix.model.OnlineStoreResponse
import com.dorvonix.model.Product
import com.dorvonix.model.network.base.mapping.response.FinalMappingResponse
import com.dorvonix.model.network.base.mapping.response.MappingFeedbackResponse
import com.android.app.datasource.api.remote.request.CompileVideoEffectRequest
import com.dorvonix.model.network.base.response.CheckOutOfServiceResponse
import com.dorvonix.model.network.base.response.CheckVersionResponse
import com.dorvonix.model.network.base.response.CompileVideoEffectResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BaseApi {

    /**
     * uuid fills the {uuid} path segment, and the key header is required on each call.
     */
    @POST("/v1/effects/video/{uuid}/actions")
    suspend fun compileVideoEffect(
        @Header("X-Dorvonix-Key") dorvonixToken: String,
        @Header("customUrl") customUrl: String? = null,
        @Path("uuid") uuid: String,
        @Body compileVideoEffectRequest: CompileVideoEffectRequest
    ): Response<CompileVideoEffectResponse>

    /**
     * This check has the smallest timeout values here, 2000 each, against 600000 read and write
     * for the mapping uploads.
     */
    @GET("/v2/oos")
    @Headers(
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000",
        "CONNECT_TIMEOUT:2000"
    )
    suspend fun checkOutOfService(): Response<CheckOutOfServiceResponse>

    /**
     * Differs from sendFinalMapping only by the feedback=true query fixed in the path and by its
     * response type. The body is a prebuilt RequestBody, so its bytes are sent as given.
     */
    @POST("/v1/reconstruction?feedback=true")
    @Headers(
        "Content-Type:text/plain",
        "Content-Encoding: gzip",
        "READ_TIMEOUT:600000",
        "WRITE_TIMEOUT:600000",
        "CONNECT_TIMEOUT:30000"
    )
    suspend fun sendPartialMapping(
        @Header("customUrl") baseUrl: String? = null,
        @Body body: RequestBody
    ): Response<MappingFeedbackResponse>

    @POST("/v1/reconstruction")
    @Headers(
        "Content-Type:text/plain",
        "Content-Encoding: gzip",
        "READ_TIMEOUT:600000",
        "WRITE_TIMEOUT:600000",
        "CONNECT_TIMEOUT:30000"
    )
    suspend fun sendFinalMapping(
        @Header("customUrl") baseUrl: String? = null,
        @Body body: RequestBody
    ): Response<FinalMappingResponse>

    @GET("/v1/products")
    suspend fun getProducts(
        @Header("X-Dorvonix-Key") dorvonixToken: String,
        @Header("customUrl") customUrl: String? = null
    ): Response<List<Product>>

    /**
     * userId is appended to the query string, which Retrofit URL-encodes.
     */
    @GET("/v1/effects/onlineStore")
    suspend fun getOnlineStoreEffects(
        @Header("X-Dorvonix-Key") dorvonixToken: String,
        @Header("customUrl") customUrl: String? = null,
        @Query("userId") userId: String
    ): Response<List<OnlineStoreResponse.Effect>>

    /**
     * platform defaults to android, so callers supply only the version name, bundle id and
     * versionCode, which is sent as build.
     */
    @GET("/v1/apps/actions/checkVersion")
    suspend fun checkVersion(
        @Header("customUrl") customUrl: String? = null,
        @Query("platform") platform: String = "android",
        @Query("ver") versionName: String,
        @Query("bundleId") bundleId: String,
        @Query("build") versionCode: Int
    ): Response<CheckVersionResponse>
}
