/*
 * Reads a device's LED mode from the repository's device summary, looked up by MAC address, on the
 * IO dispatcher. If the lookup throws, the error is logged and the caller gets null.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLedModeRuntimeUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {
    suspend fun execute(params: Params): DeviceLedModeEntity? {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Only the device's MAC address is used for the lookup, and from the returned
                // summary only the LED mode is kept.
                deviceRepository.getDeviceSummaryCached(params.device.macAddress).ledMode
            }.onFailure {
                logRepository.tag("GetLedModeLocalUseCase")
                    .e("GetLedModeLocalUseCase failed with e: ${it.message}")
            }.getOrNull()
        }
    }

    data class Params(
        val device: DorvonixDeviceEntity
    )
}
