/*
 * Maps each selected-device connection emitted by the device repository to a PlaylistAvailability,
 * giving the first reason the playlist feature is disabled or Available if none applies. Most
 * checks read fields of the device entity. The online check depends on connection status, and
 * CLOUD status defers to RuntimePlaylistSupportedUseCase. Each emission and each online decision
 * is logged under TAG.
 */
package com.dorvonix.usecase.playlist

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.isPlaylistSupported
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.playlist.PlaylistAvailability
import com.dorvonix.entities.playlist.PlaylistDisabledReason
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class PlaylistAvailableUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val runtimePlaylistSupportedUseCase: RuntimePlaylistSupportedUseCase,
    private val logRepository: LogRepository
) {

    companion object {
        const val TAG = "PlaylistAvailableUseCase"
    }

    /**
     * Only CLOUD needs the suspend runtime check; ONLINE and OFFLINE decide by status alone,
     * whatever the device.
     */
    suspend fun isDeviceOnline(
        device: DorvonixDeviceEntity,
        status: DeviceStatus
    ) = when (status) {
        DeviceStatus.ONLINE -> true
        DeviceStatus.CLOUD -> isRuntimeAvailable(device)
        DeviceStatus.OFFLINE -> false
    }.also { logRepository.tag(TAG).d("Object availability for playlist: $it") }

    fun isPlaylistSupported(device: DorvonixDeviceEntity): Boolean =
        device.minFirmwareVersion.isPlaylistSupported()

    private suspend fun isRuntimeAvailable(device: DorvonixDeviceEntity) =
        runtimePlaylistSupportedUseCase.execute(device).also {
            logRepository.tag(TAG).d("Runtime playlist available: $it")
        }

    fun execute(): Flow<PlaylistAvailability> {
        return deviceRepository.selectedDeviceConnection().map { selectedDeviceConnection ->
            val (selectedDevice, selectedDeviceConnectionStatus) = selectedDeviceConnection
            logRepository.tag(TAG).d("device update")
            val deviceStatus = selectedDeviceConnectionStatus.status
            // The first matching branch wins, so order sets the reported reason: a demo Gen1
            // device reports DEMO, not GEN_1. The online check comes last, so the suspend runtime
            // check runs only for devices that pass every field check.
            when {
                !selectedDevice.isReal -> PlaylistAvailability.Unavailable(PlaylistDisabledReason.DEMO)
                selectedDevice.isGen1 -> PlaylistAvailability.Unavailable(PlaylistDisabledReason.GEN_1)
                !isPlaylistSupported(selectedDevice) -> PlaylistAvailability.Unavailable(
                    PlaylistDisabledReason.UPDATE_FIRMWARE
                )
                // A device with no LEDs is rejected even when online and on supported firmware.
                selectedDevice.numberOfLeds == 0 -> PlaylistAvailability.Unavailable(PlaylistDisabledReason.ZERO_LED)
                !isDeviceOnline(
                    selectedDevice,
                    deviceStatus
                ) -> PlaylistAvailability.Unavailable(PlaylistDisabledReason.OFFLINE)
                else -> PlaylistAvailability.Available
            }
        }
    }
}
