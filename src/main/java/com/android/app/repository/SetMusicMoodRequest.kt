/*
 * Wraps a music-mood change as a no-argument suspend function that passes the captured device,
 * token and mood to the repository's remote data source.
 */
package com.android.app.repository

import com.android.app.entity.DeviceCodeEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal class SetMusicMoodRequest(
    private val repository: DeviceRepositoryImpl,
    private val device: DorvonixNetworkDevice,
    private val token: String,
    private val mood: Int
) : suspend () -> TResult<DeviceCodeEntity, ErrorResponse> {
    /**
     * The mood Int is forwarded with no range check, and the TResult is returned unchanged.
     */
    override suspend operator fun invoke(): TResult<DeviceCodeEntity, ErrorResponse> =
        repository.deviceRemoteDataSource.setMusicMood(device, token, mood)
}
