/*
 * Switches a device into playlist mode by the same rule as the movie use case. If runtime control
 * is enabled and the device is not local, the request goes with its unique id through
 * SetModePlaylistRuntimeUseCase. Otherwise an empty playlist LED mode is applied through
 * SetLedModeWithPreviousUseCase, and only the first element of its pair is returned.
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

class SetModePlaylistUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val setModePlaylistRuntimeUseCase: SetModePlaylistRuntimeUseCase

) {
    suspend fun execute(device: DorvonixDeviceEntity, uniqueId: String) = withContext(Dispatchers.IO) {
        try {
            val isRuntimeControlEnabled = preferencesRepository.isRuntimeControlEnabled()
            val isDeviceInLocal = deviceRepository.isDeviceInLocal(device.macAddress)
            if (isRuntimeControlEnabled && !isDeviceInLocal) {
                // uniqueId is used only on this path; the LED-mode branch ignores it.
                setModePlaylistRuntimeUseCase.execute(device, uniqueId)
            } else {
                val ledModeToBeSet = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.PLAYLIST)
                return@withContext setLedModeUseCase.execute(device, ledModeToBeSet).first
            }
        } catch (e: Throwable) {
            // Anything thrown from either branch is logged and reported as false.
            logRepository.tag("SetModeMovieUseCase").e("SetModeMovieUseCase failed with e: ${e.message}")
            return@withContext false
        }
    }
}
