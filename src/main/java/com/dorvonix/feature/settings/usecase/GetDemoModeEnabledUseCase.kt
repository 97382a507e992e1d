/*
 * Reports whether every device in a grouped device entity is in demo LED mode, querying all
 * devices in parallel on the IO dispatcher. A device's LED mode is fetched only when its cached
 * summary says it is connected and it maps to a network device.
 */
package com.dorvonix.feature.settings.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceCommandRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetDemoModeEnabledUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val deviceCommandRepository: DeviceCommandRepository,
) {
    suspend fun execute(twObject: DorvonixDeviceEntity) = withContext(Dispatchers.IO) {
        twObject.devicesList.map { device ->
            async {
                // A disconnected device, a failed mapping or a failed command each yield null,
                // which counts as not demo.
                val demoEnabled = if (deviceRepository.getDeviceSummaryCached(device.macAddress).status.isConnected()) {
                    networkDeviceMapper.toNetworkDevice(device)?.let { networkDevice ->
                        deviceCommandRepository.getLedMode(networkDevice)
                    }
                } else {
                    null
                }
                when (demoEnabled) {
                    is TResult.Failure -> null
                    is TResult.Success -> demoEnabled.value
                    null -> null
                }
            }
        }
            .awaitAll()
            .all {
                // An empty device list gives true, and any null or non-demo result makes the whole
                // answer false.
                it?.mode == DeviceLedModeEntity.Mode.DEMO
            }
    }
}
