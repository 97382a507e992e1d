/*
 * Sends LED configs to the square devices of a device or group on the IO dispatcher and refreshes
 * each one's LED count from a gestalt query. For a group it then totals the counts, saves the
 * device and returns a boolean. Any thrown error yields false.
 */
package com.android.app.usecase

import com.android.app.entity.LedConfigEntity
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SetLedConfigForSquareUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val logRepository: LogRepository
) {

    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        runCatching {
            // Configs are matched to square devices by their position in this filtered list, so
            // ledConfigList needs an entry for each square device. A shorter list throws, which
            // ends as false.
            val squareDevices = params.device.devicesList.filter { item ->
                item.isSquares
            }
            // With no square devices this list is empty, and the final all() check returns true.
            val deviceKeyList = squareDevices.mapIndexed { index, item ->
                deviceRepository.setLedConfig(item, params.ledConfigList[index]).apply {
                    // A null or blank host address, or a failed gestalt call, sets the count to 0.
                    item.numberOfLeds =
                        item.hostAddress?.takeIf { it.isNotBlank() }
                            ?.let { hostAddress ->
                                when (val result = deviceAuthRepository.gestalt(
                                    hostAddress,
                                    item.deviceFamily()
                                )) {
                                    is TResult.Success -> result.value.numberOfLed
                                    is TResult.Failure -> null
                                }
                            } ?: 0
                }
            }

            if (params.device.isGroup) {
                // The sum covers every device in the list, so non-square members add whatever
                // count they already hold.
                val groupNumberOfLed = params.device.devicesList.sumOf { item ->
                    item.numberOfLeds
                }
                logRepository.tag(TAG).d("Device:${params.device} groupNumberOfLed:${groupNumberOfLed}")
                params.device.groupNumberOfLed = groupNumberOfLed
            }
            // The device is saved even when some configs failed.
            deviceRepository.updateDevice(params.device)
            // Succeeds only if every device answered with code 1000
            deviceKeyList.all { item -> item.code == DeviceCodeEntity.SUCCESS }
        }.getOrDefault(false)
    }

    /**
     * Holds the target device or group and its configs, in the same order as the square devices.
     */
    data class Params(
        val device: DorvonixDeviceEntity,
        val ledConfigList: List<LedConfigEntity>,
    )

    companion object {
        const val TAG = "SetLedConfigForSquareUseCase"
    }
}
