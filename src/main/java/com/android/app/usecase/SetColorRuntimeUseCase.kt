/*
 * Pushes a color configuration to a device through the runtime repository on the IO dispatcher and
 * reduces the repository response to a Boolean success flag.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetColorRuntimeUseCase @Inject constructor(
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
) {

    suspend fun execute(device: DorvonixDeviceEntity, entity: DeviceColorConfigEntity) = withContext(Dispatchers.IO) {
        // Without a remote object id the repository is never called and the result is false.
        val remoteObjectId = device.remoteObjectId ?: return@withContext false
        val result = deviceRuntimeRepository.setColor(
            remoteObjectId,
            entity
        )
        result.isSuccess()
    }

}
