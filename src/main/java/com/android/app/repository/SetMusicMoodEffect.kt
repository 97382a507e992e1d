/*
 * Wraps one remote call that sets a music mood effect, identified by a uuid and an integer mood,
 * on a network device.
 */
package com.android.app.repository

import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.entity.DeviceCodeEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal suspend fun setMusicMoodEffectRequest(
        deviceRemoteDataSource: DeviceRemoteDataSource,
        device: DorvonixNetworkDevice,
        uuid: String,
        mood: Int
): TResult<DeviceCodeEntity, ErrorResponse> {
    // The data source's TResult is returned as is, so the caller handles both the DeviceCodeEntity
    // branch and the ErrorResponse branch.
    return deviceRemoteDataSource.setMusicMoodEffect(device, uuid, mood)
}
