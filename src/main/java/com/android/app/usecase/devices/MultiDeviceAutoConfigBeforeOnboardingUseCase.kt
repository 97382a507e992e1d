/*
 * Runs a fixed sequence on each network device before onboarding: LEDs off, auto-config on, a 2.2
 * second wait, auto-config off, then LEDs back to effect mode. Devices run in batches on the IO
 * dispatcher; a batch's devices run concurrently, and the next batch starts only after all of them
 * finish.
 */
package com.android.app.usecase.devices

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.repository.DeviceRepository
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.isSuccess
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MultiDeviceAutoConfigBeforeOnboardingUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
) {
    suspend fun execute(
        deviceList: List<DorvonixNetworkDevice>,
        maxAsyncDevice: Int = 20
    ) {
        withContext(Dispatchers.IO) {
            // With the default of 20, 45 devices run as batches of 20, 20 and 5; if any block
            // throws, awaitAll rethrows and later batches never start.
            deviceList.chunked(maxAsyncDevice).forEach { batch ->
                batch.map { dorvonixNetworkDevice ->
                    async {
                        deviceRepository.setLedMode(dorvonixNetworkDevice, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))

                        deviceRepository.setAutoConfig(dorvonixNetworkDevice, true)

                        delay(DELAY_AUTO_CONFIG)

                        val autoconfigResponse = deviceRepository.setAutoConfig(dorvonixNetworkDevice, false)
                        autoconfigResponse.isSuccess()
                        deviceRepository.setLedMode(dorvonixNetworkDevice, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.EFFECT))
                    }
                }.awaitAll()
            }
        }
    }

    companion object {
        const val TAG = "DeviceAutoConfigUseCase"
        /**
         * Milliseconds, as passed to delay.
         */
        private const val DELAY_AUTO_CONFIG = 2_200L
    }
}
