/*
 * Reapplies LED driver parameters. It checks support, looks up parameters for the device's stored
 * LED count and sends them through DeviceRepository. It then reruns SetLedConfigUseCase with that
 * same count.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.DriverParamsRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetLedDriverParamsUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val driverParamsRepository: DriverParamsRepository,
    private val setLedConfigUseCase: SetLedConfigUseCase,
    private val logRepository: LogRepository
) {

    companion object {
        private const val TAG = "SetLedDriverParamsUseCase"
    }

    /**
     * Allowed only when the repository reports support and the device is not a Dorvonix Music unit.
     */
    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        val driverParamsSupported = driverParamsRepository.isLedDriverParamsSupported(params.device)
                && !params.device.isDorvonixMusic

        if (!driverParamsSupported) {
            logRepository.tag(TAG).w("LedDriverParams not supported for device:${params.device}")
            return@withContext false
        }

        val numberOfLeds = params.device.numberOfLeds
        // Nothing here catches exceptions, so a throw from either repository reaches the caller
        // instead of becoming false.
        val lampEntity = driverParamsRepository.getDriverParams(params.device, numberOfLeds)
        val deviceCode = deviceRepository.setLedDriverParams(params.device, lampEntity)
        // The Boolean from SetLedConfigUseCase is ignored, so a SUCCESS code from the driver write
        // still yields true even if the config step fails.
        setLedConfigUseCase.execute(SetLedConfigUseCase.Params(params.device, params.device.numberOfLeds))

        // The result depends only on the code saved from the driver-parameter write.
        deviceCode.code == DeviceCodeEntity.SUCCESS
    }

    data class Params(val device: DorvonixDeviceEntity)
}
