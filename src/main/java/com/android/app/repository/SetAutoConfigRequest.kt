/*
 * Packages the auto-config toggle as a no-argument suspend function that forwards the captured
 * device, token and flag to the repository's remote data source.
 */
package com.android.app.repository

import com.android.app.entity.DeviceCodeEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal class SetAutoConfigRequest(
    private val repository: DeviceRepositoryImpl,
    private val device: DorvonixNetworkDevice,
    private val token: String,
    private val enabled: Boolean
) : suspend () -> TResult<DeviceCodeEntity, ErrorResponse> {
    /**
     * Nothing is checked or mapped here; the data source's TResult passes through as is.
     */
    override suspend operator fun invoke(): TResult<DeviceCodeEntity, ErrorResponse> =
        repository.deviceRemoteDataSource.setAutoConfig(device, token, enabled)
}
