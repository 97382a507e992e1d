/*
 * Retrofit calls for uploading logs, downloading lamp and product data, and reading the latest
 * software description. Only sendLogs sends Connection:close.
 */
package com.dorvonix.network.api

import com.slack.eithernet.ApiResult
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.entities.remote.logger.LogRemote
import com.dorvonix.network.data.SUpdateData
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface CloudKeyAuthApi {

    @POST("v2/logs")
    @Headers(CONNECTION_CLOSE_HEADER)
    suspend fun sendLogs(
        @Body log: LogRemote
    ): ApiResult<Unit, ErrorResponseApi>

    /**
     * A raw ResponseBody must be closed by the caller, and a non-2xx reply is thrown rather than
     * wrapped in a result.
     */
    @GET("/v2/lamps")
    suspend fun getLamps(): ResponseBody

    @GET("/v2/products")
    suspend fun getProducts(): ResponseBody

    /**
     * The groups query is fixed in the URL.
     */
    @GET("/v2/software/descr/latest?groups=MOB-AND")
    suspend fun getForceUpdate(): ApiResult<SUpdateData, ErrorResponseApi>

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
