/*
 * Applies one timer to every device the repository returns for the given device, sending all
 * requests concurrently on the IO dispatcher and reporting true only when every response passes
 * isSuccess.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceTimerEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.dorvonix.entities.responses.isSuccess

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SetTimerUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {

    suspend fun execute(
        device: DorvonixDeviceEntity,
        timer: DeviceTimerEntity
    ): Boolean = withContext(Dispatchers.IO) {
        val devices = deviceRepository.getDevices(device)
        val results = devices.map { linkedDevice ->
            async {
                deviceRepository.setTimer(linkedDevice, timer)
            }
        }.awaitAll()
        // An empty device list makes all() return true, so no timer is sent yet success is
        // reported.
        results.all { it.isSuccess() }
    }
}
