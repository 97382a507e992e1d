/*
 * Asks the runtime repository to put a device into playlist mode for the given unique id. It
 * returns true on TResult.Success and false on TResult.Failure.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetModePlaylistRuntimeUseCase @Inject constructor(
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val logRepository: LogRepository
) {
    suspend fun execute(device: DorvonixDeviceEntity, uniqueId: String) = withContext(Dispatchers.IO) {
        // A device with no remote object id cannot be addressed through the runtime repository, so
        // false is returned before any repository call.
        val deviceId = device.remoteObjectId
            ?: return@withContext false
        when (val result = deviceRuntimeRepository.setPlaylistMode(deviceId, uniqueId)) {
            is TResult.Success -> true
            is TResult.Failure -> {
                // Logs the failure's status before reporting false.
                logRepository.tag("SetLedMode").e("SetModePlaylistRuntimeUseCase failed with e: ${result.value.status}")
                false
            }
        }
    }
}
