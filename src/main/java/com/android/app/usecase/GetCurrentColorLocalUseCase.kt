/*
 * Reads a device's current color configuration straight from the device, on the IO dispatcher. The
 * device's master entry is first mapped to a network device. The command repository is then asked
 * for the LED mode, and that mode's color config is returned. A failed mapping or a Failure result
 * gives null. Exceptions thrown by the mapper or the repository reach the caller.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceCommandRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentColorLocalUseCase
@Inject
constructor(
    private val deviceCommandRepository: DeviceCommandRepository,
    private val logRepository: LogRepository,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
) {

    companion object {
        private const val TAG = "GetCurrentColorLocalUseCase"
    }

    suspend fun execute(params: Params): DeviceColorConfigEntity? =
        withContext(Dispatchers.IO) {
            val device = params.device
            val networkDevice =
                dorvonixNetworkDeviceMapper.toNetworkDevice(device.master) ?: return@withContext null
            when (val result = deviceCommandRepository.getLedMode(networkDevice)) {
                is TResult.Success -> result.value.colorConfig
                is TResult.Failure -> {
                    logRepository.tag(TAG).e("Failed: ${result.value.status}")
                    null
                }
            }
        }

    data class Params(val device: DorvonixDeviceEntity)
}
