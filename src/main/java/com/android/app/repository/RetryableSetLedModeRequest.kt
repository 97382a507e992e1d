/*
 * Wraps a LED-mode call on the repository's remote data source as a no-argument suspend function,
 * capturing device, token and mode so it can run later or more than once.
 */
package com.android.app.repository

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceLedModeEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal class RetryableSetLedModeRequest(
    private val repository: DeviceRepositoryImpl,
    private val device: DorvonixNetworkDevice,
    private val token: String,
    private val ledMode: DeviceLedModeEntity
) : suspend () -> TResult<DeviceCodeEntity, ErrorResponse> {
    /**
     * Each invocation makes a fresh remote call and returns its TResult unchanged.
     */
    override suspend operator fun invoke(): TResult<DeviceCodeEntity, ErrorResponse> =
        repository.deviceRemoteDataSource.setLedMode(device, token, ledMode)
}
