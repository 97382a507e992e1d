/*
 * Wraps the music on/off setting as a no-argument suspend function that forwards the captured
 * device, token and DeviceMusicEnabledEntity to the repository's remote data source.
 */
package com.android.app.repository

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

internal class SetMusicEnabledRequest(
    private val repository: DeviceRepositoryImpl,
    private val device: DorvonixNetworkDevice,
    private val token: String,
    private val musicEnabled: DeviceMusicEnabledEntity
) : suspend () -> TResult<DeviceCodeEntity, ErrorResponse> {
    /**
     * Nothing is checked or mapped here; each call returns the data source's TResult.
     */
    override suspend operator fun invoke(): TResult<DeviceCodeEntity, ErrorResponse> =
        repository.deviceRemoteDataSource.setMusicEnabled(device, token, musicEnabled)
}
