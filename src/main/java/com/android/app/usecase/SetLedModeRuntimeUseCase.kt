/*
 * Sends an LED mode straight to a device's runtime, addressed by its remote object id, and reports
 * whether the reply counts as success.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetLedModeRuntimeUseCase @Inject constructor(private val deviceRuntimeRepository: DeviceRuntimeRepository) {

    suspend fun execute(device: DorvonixDeviceEntity, entity: DeviceLedModeEntity): Boolean = withContext(Dispatchers.IO) {
        // A device with no remote object id returns false without contacting the repository.
        val remoteObjectId = device.remoteObjectId ?: return@withContext false
        val deviceCode = deviceRuntimeRepository.setLedMode(remoteObjectId, entity)
        deviceCode.isSuccess()
    }
}
