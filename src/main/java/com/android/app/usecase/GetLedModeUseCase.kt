/*
 * Picks the source of a device's LED mode. If runtime control is enabled and the device is not
 * found locally by MAC address, the cached value is used. Otherwise the local use case queries the
 * device directly. Exceptions from the checks or either branch are logged and become null.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLedModeUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val getLedModeLocalUseCase: GetLedModeLocalUseCase,
    private val getLedModeFromCacheUseCase: GetLedModeFromCacheUseCase,
) {

    suspend fun execute(device: DorvonixDeviceEntity): DeviceLedModeEntity? = withContext(Dispatchers.IO) {
        // A null returned by either branch passes through unchanged, so callers see the same null
        // as for a caught exception.
        runCatching {
            val isRuntimeMode = preferencesRepository.isRuntimeControlEnabled()
            val isDeviceInLocal = deviceRepository.isDeviceInLocal(device.macAddress)

            // For example, with runtime control on and the device absent locally, the cache is
            // read; with runtime control off, the device is queried even when absent locally.
            if (isRuntimeMode && !isDeviceInLocal) {
                getLedModeFromCacheUseCase.execute(device.macAddress)
            } else {
                getLedModeLocalUseCase.execute(device)
            }
        }.onFailure { exception ->
            logRepository.tag("GetLedModeUseCase").e("GetLedModeUseCase failed with e: ${exception.message}")
        }.getOrNull()
    }
}
