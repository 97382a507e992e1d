/*
 * Switches a device on or off and returns whether that worked. Music devices get an on or off
 * music mode. For other devices, when runtime control is enabled and the device is not local, an
 * empty LED mode is sent through the runtime repository by remote object id. Otherwise, powering
 * on restores the animation and powering off applies an empty OFF LED mode via
 * setLedModeWithPreviousUseCase. Any thrown error is logged under TAG and becomes false.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceLedModeEntity.Mode
import com.android.app.entity.MusicModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetPowerWithPreviousUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
) {

    /**
     * Runs on the IO dispatcher; true is returned only when the chosen path reports success.
     */
    suspend fun execute(device: DorvonixDeviceEntity, power: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            try {
                if (device.isDorvonixMusic) {
                    val modeEntity = if (power) {
                        MusicModeEntity.createModeOn()
                    } else {
                        MusicModeEntity.createModeOff()
                    }

                    val response = deviceRepository.setMusicMode(device, modeEntity)
                    return@withContext response.isSuccess()
                } else {
                    val runtimeEnabled = preferencesRepository.isRuntimeControlEnabled()
                    // Both checks run for every non-music device, even when runtime control is
                    // disabled.
                    val isLocal = deviceRepository.isDeviceInLocal(device.macAddress)

                    // Remote devices are switched through the runtime repository
                    if (runtimeEnabled && !isLocal) {
                        val mode = if (power) Mode.ON else Mode.OFF
                        // Without a remote object id the runtime call has no target, so false is
                        // returned and nothing is sent.
                        val objectId = device.remoteObjectId ?: return@withContext false
                        val response = deviceRuntimeRepository.setLedMode(
                            objectId,
                            DeviceLedModeEntity.getEmptyLedMode(mode),
                        )
                        return@withContext response.isSuccess()
                    }

                    // Reached when runtime control is off or the device is local; the power-on
                    // result comes straight from restoreAnimationUseCase.
                    return@withContext if (power) {
                        restoreAnimationUseCase.execute(device)
                    } else {
                        // Only the first value of the returned pair decides the result; the second
                        // is discarded.
                        val (result1, _) = setLedModeWithPreviousUseCase.execute(
                            device,
                            DeviceLedModeEntity.getEmptyLedMode(Mode.OFF),
                        )
                        result1
                    }
                }
            } catch (error: Throwable) {
                logRepository.tag(TAG).e("$TAG failed with e: ${error.message}")
                return@withContext false
            }
        }

    companion object {
        const val TAG = "SetPowerWithPreviousUseCase"
    }
}
