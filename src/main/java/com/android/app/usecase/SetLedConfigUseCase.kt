/*
 * Changes a device's LED count by switching its LEDs off through SetLedModeUseCase, writing a new
 * LED configuration built from the device and count, storing the count on the device entity and
 * saving the device. Any exception from these steps is caught and logged, and the caller gets true
 * only when every step completed.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetLedConfigUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val logRepository: LogRepository
) {

    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        val result = runCatching {
            // The LEDs must be off before the config is written; if that step reports failure,
            // nothing is written and the block yields false without throwing.
            if (!setLedModeUseCase.execute(params.device, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))) {
                logRepository.tag(TAG).e("setLedModeUseCase.execute() failed")
                return@runCatching false
            }
            val ledConfigEntity = LedConfigEntity.createLedConfigEntity(params.device, params.leds)
            deviceRepository.setLedConfig(params.device, ledConfigEntity)
            // The entity is changed only after setLedConfig returns, so a throw there leaves
            // numberOfLeds at its old value.
            params.device.numberOfLeds = params.leds
            deviceRepository.updateDevice(params.device)
            true
        }

        when (val exception = result.exceptionOrNull()) {
            null -> {
                // A false value means the off step failed; it was already logged, so the success
                // log is skipped.
                if (result.getOrNull() == false) return@withContext false
                logRepository.tag(TAG).v("LedConfigUseCase success")
                true
            }
            else -> {
                logRepository.tag(TAG).e("LedConfigUseCase failed")
                exception.printStackTrace()
                false
            }
        }
    }

    data class Params(
        val device: DorvonixDeviceEntity,
        val leds: Int
    )

    companion object {
        const val TAG = "SetLedConfigUseCase"
    }
}
