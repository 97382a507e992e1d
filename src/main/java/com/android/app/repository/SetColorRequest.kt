/*
 * Turns a color change into a no-argument suspend function that, when invoked, sends the captured
 * device, color configuration and token through the repository's remote data source.
 */
package com.android.app.repository

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal class SetColorRequest(
    private val repository: DeviceRepositoryImpl,
    private val device: DorvonixNetworkDevice,
    private val colorConfig: DeviceColorConfigEntity,
    private val token: String
) : suspend () -> TResult<DeviceCodeEntity, ErrorResponse> {
    /**
     * Each invocation is a separate remote call, and its TResult passes through unchanged.
     */
    override suspend operator fun invoke(): TResult<DeviceCodeEntity, ErrorResponse> =
        repository.deviceRemoteDataSource.setColor(device, colorConfig, token)
}
