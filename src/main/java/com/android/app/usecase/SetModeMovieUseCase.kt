/*
 * Switches a device into movie mode by one of two paths. If the runtime-control preference is on
 * and the repository says the device is not local, it hands off to SetModeMovieRuntimeUseCase.
 * Otherwise it applies an empty movie LED mode through SetLedModeWithPreviousUseCase. Anything
 * thrown on either path is logged and turned into false.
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

class SetModeMovieUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val setModeMovieRuntimeUseCase: SetModeMovieRuntimeUseCase
) {
    data class Params(
        val device: DorvonixDeviceEntity
    )

    /**
     * Runs on the IO dispatcher. The try expression is the block's value, so the runtime branch
     * returns whatever the runtime use case yields.
     */
    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        try {
            val isRuntimeControlEnabled = preferencesRepository.isRuntimeControlEnabled()
            val isDeviceInLocal = deviceRepository.isDeviceInLocal(params.device.macAddress)
            // Both conditions must hold for the runtime path; if runtime control is off or the
            // device is local, the LED-mode path runs.
            if (isRuntimeControlEnabled && !isDeviceInLocal) {
                setModeMovieRuntimeUseCase.execute(params.device)
            } else {
                val ledModeToBeSet = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MOVIE)
                // Only the first element of the returned pair becomes the result.
                return@withContext setLedModeWithPreviousUseCase.execute(params.device, ledModeToBeSet).first
            }
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("SetModeMovieUseCase failed with e: ${e.message}")
            return@withContext false
        }
    }

    companion object {
        private const val TAG = "SetModeMovieUseCase"
    }
}
