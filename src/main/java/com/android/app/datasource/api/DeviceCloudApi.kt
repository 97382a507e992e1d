/*
 * Fetches one device's configuration from the cloud by putting the mac argument into the path. The
 * ApiResult return type from EitherNet carries either the decoded DeviceConfigurationRemote or an
 * ErrorResponseApi failure as a value.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.device.DeviceConfigurationRemote
import com.slack.eithernet.ApiResult
import com.dorvonix.data.ErrorResponseApi
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface DeviceCloudApi {

    @Headers(CONNECTION_CLOSE_HEADER)
    @GET("v2/devices/{mac}/config")
    suspend fun getDeviceConfiguration(
        @Path("mac") mac: String,
    ): ApiResult<DeviceConfigurationRemote, ErrorResponseApi>

    companion object {
        private const val CONNECTION_CLOSE_HEADER = "Connection:close"
    }
}
