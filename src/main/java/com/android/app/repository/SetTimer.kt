/*
 * Wraps one remote call that sends a DeviceTimerEntity to a network device, along with a device
 * type string.
 */
package com.android.app.repository

import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceTimerEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal suspend fun setTimerRequest(
        deviceRemoteDataSource: DeviceRemoteDataSource,
        device: DorvonixNetworkDevice,
        deviceType: String,
        timer: DeviceTimerEntity
): TResult<DeviceCodeEntity, ErrorResponse> {
    // The data source's TResult comes back unchanged, so both the DeviceCodeEntity branch and the
    // ErrorResponse branch reach the caller.
    return deviceRemoteDataSource.setTimer(device, deviceType, timer)
}
