/*
 * Declares one Retrofit call that fetches out-of-service status from the backend as an eithernet
 * result.
 */
package com.dorvonix.network.api

import com.slack.eithernet.ApiResult
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.entities.remote.oos.CheckOutOfServiceRemote
import retrofit2.http.GET
import retrofit2.http.Headers

interface CloudApi {

    /**
     * Retrofit sends each timeout entry as a plain header valued 2000, and the leading slash
     * resolves the path from the host root.
     */
    @GET("/v2/oos")
    @Headers(
        "$CONNECTION_CLOSE_HEADER",
        "READ_TIMEOUT:2000",
        "WRITE_TIMEOUT:2000",
        "CONNECT_TIMEOUT:2000"
    )
    suspend fun checkOutOfService(): ApiResult<CheckOutOfServiceRemote, ErrorResponseApi>

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
