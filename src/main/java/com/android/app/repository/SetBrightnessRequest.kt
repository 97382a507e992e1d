/*
 * Defers a brightness change: the captured filter, device and token are held until invocation,
 * then handed to the repository's remote data source in one suspend call.
 */
package com.android.app.repository

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.GenericFilterEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal class SetBrightnessRequest(
    private val repository: DeviceRepositoryImpl,
    private val device: DorvonixNetworkDevice,
    private val token: String,
    private val filter: GenericFilterEntity
) : suspend () -> TResult<DeviceCodeEntity, ErrorResponse> {
    /**
     * Repeated invocations send the same filter again, and each returns the TResult unchanged.
     */
    override suspend operator fun invoke(): TResult<DeviceCodeEntity, ErrorResponse> =
        repository.deviceRemoteDataSource.setBrightness(device, token, filter)
}
