/*
 * Reads the LED mode from the cached summary of the device with the given id, on the IO
 * dispatcher. Any failure is logged and returns null.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get cached ledMode of given device.
 */
class GetLedModeFromCacheUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository,
) {
    suspend fun execute(deviceId: String): DeviceLedModeEntity? {
        return withContext(Dispatchers.IO) {
            try {
                // This reads only the cached summary and makes no fresh device query.
                deviceRepository.getDeviceSummaryCached(deviceId).ledMode
            } catch (e: Throwable) {
                // Anything thrown by the lookup is logged by message only and becomes null, the
                // same result as a summary that holds no LED mode.
                logRepository.tag("GetLedModeLocalUseCase")
                    .e("GetLedModeLocalUseCase failed with e: ${e.message}")
                null
            }
        }
    }
}
