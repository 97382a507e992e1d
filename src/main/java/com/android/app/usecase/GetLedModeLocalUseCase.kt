/*
 * Reads a device's LED mode straight from the device. It maps the app's device entity to its
 * network form and then sends a get-LED-mode command through the command repository, all on the IO
 * dispatcher. An unmappable device or a failed command yields null.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LogRepository
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceCommandRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLedModeLocalUseCase @Inject constructor(
    private val deviceCommandRepository: DeviceCommandRepository,
    private val logRepository: LogRepository,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
) {

    suspend fun execute(device: DorvonixDeviceEntity): DeviceLedModeEntity? = withContext(Dispatchers.IO) {
        // When the mapper returns null, no command is sent and the caller gets null at once.
        val mappedDevice = dorvonixNetworkDeviceMapper.toNetworkDevice(device) ?: return@withContext null

        val ledModeResult = deviceCommandRepository.getLedMode(mappedDevice)

        return@withContext when (ledModeResult) {
            is TResult.Success -> ledModeResult.value
            is TResult.Failure -> {
                // The failure status is logged, but the caller still receives plain null, so it
                // cannot tell a failed command from an unmappable device.
                logRepository.tag(TAG).e("Failed: ${ledModeResult.value.status}")
                null
            }
        }
    }

    companion object {

        private const val TAG = "GetLedModeLocalUseCase"
    }
}
