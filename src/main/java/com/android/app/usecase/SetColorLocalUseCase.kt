/*
 * Applies one color configuration to every sub-device of a device at the same time, on the IO
 * dispatcher, and returns whether all the writes succeeded.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.dorvonix.entities.responses.isSuccess
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SetColorLocalUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {
    suspend fun execute(device: DorvonixDeviceEntity, entity: DeviceColorConfigEntity): Boolean =
        withContext(Dispatchers.IO) {
            val result = device.devicesList.map { device ->
                async {
                    deviceRepository.setColor(device, entity)
                }
            }.awaitAll()
            // True only if every write succeeded, and true for an empty devicesList; an exception
            // from any write is not caught here, so it leaves execute.
            result.all { it.isSuccess() }
        }
}
