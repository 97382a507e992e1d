/*
 * Asks the device, through the gestalt request, for its maximum supported LED count on the IO
 * dispatcher. A failed or empty response is logged as an error and turns into null.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.LogRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchMaxSupportedLedUseCase @Inject constructor(
    private val deviceAuthRepository: DeviceAuthRepository,
    private val logRepository: LogRepository
) {
    companion object {
        const val TAG = "FetchMaxSupportedLedUseCase"
    }

    /**
     * Will return the max supported amount of leds indicated by the device or null if
     * the gestalt request failed.
     */
    suspend fun execute(deviceId: String, family: DeviceFamilyEntity?): Int? =
        withContext(Dispatchers.IO) {
            val result = runCatching {
                // A null from `safeGet()` is turned into an exception here, so it takes the same
                // logging path as a thrown error.
                val gestaltEntity = deviceAuthRepository.gestalt(deviceId, family).safeGet()
                    ?: error("gestalt request failed")
                logRepository
                    .tag(TAG)
                    .v("maxSupportedLed for $deviceId: ${gestaltEntity.maxSupportedLed}")
                return@runCatching gestaltEntity.maxSupportedLed
            }

            // Returns early after logging, so the final line is reached only on success.
            result.exceptionOrNull()?.let {
                logRepository
                    .tag(TAG)
                    .e("gestalt failed with error $it")
                return@withContext null
            }

            // This holds the gestalt value, which is null only if the entity itself reports null.
            return@withContext result.getOrNull()
        }
}
