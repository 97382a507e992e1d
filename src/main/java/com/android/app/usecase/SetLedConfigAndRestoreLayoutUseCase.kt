/*
 * Reconfigures a device's LED count on the IO dispatcher, then rebuilds its layout and animation.
 * The steps run in a fixed order: switch the LEDs to an empty OFF mode, stop if that reports
 * failure, delete the device's movies, store a new LED config, persist the device, then restore
 * layout and animation. Any thrown exception is logged and turned into false, so callers only ever
 * get a Boolean.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetLedConfigAndRestoreLayoutUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val logRepository: LogRepository
) {

    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val device = params.device
            // A false result here returns early, before movies are deleted or any config changes.
            setLedModeUseCase.execute(
                device,
                DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
            ).takeIf { result -> !result }?.let {
                logRepository.tag(TAG).e("setLedModeUseCase.execute() failed")
                return@runCatching false
            }
            deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(params.device))
            deviceRepository.setLedConfig(
                device,
                LedConfigEntity.createLedConfigEntity(params.device, params.leds)
            )
            // device is the same reference as params.device, so this count is what updateDevice
            // persists.
            params.device.numberOfLeds = params.leds
            deviceRepository.updateDevice(device)
            // The flag passed is true unless the call comes from onboarding.
            layoutRepository.restoreLayout(device, !params.fromOnboarding)
            restoreAnimationUseCase.execute(device)
            true
        }.fold(
            // A run that completes without an exception counts as success unless it returned false early.
            onSuccess = { it },
            onFailure = { e ->
                logRepository.tag(TAG).e("execute() failed with e:$e")
                false
            }
        )
    }

    data class Params(
        val device: DorvonixDeviceEntity,
        val leds: Int,
        val fromOnboarding: Boolean
    )

    companion object {
        const val TAG = "SetLedConfigAndRestoreLayoutUseCase"
    }
}
