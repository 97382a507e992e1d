/*
 * Switches a device to Movie mode through the runtime repository, sending an empty Movie LED mode
 * entity and addressing the device by its remote object id. It returns true on success; it returns
 * false on failure, logging the status, or when there is no id.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceLedModeEntity.Mode
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetModeMovieRuntimeUseCase @Inject constructor(
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val logRepository: LogRepository
) {
    suspend fun execute(device: DorvonixDeviceEntity) = withContext(Dispatchers.IO) {
        // Without a remote id there is nothing to address, so no request is sent.
        val deviceId = device.remoteObjectId ?: return@withContext false
        val emptyMode = DeviceLedModeEntity.getEmptyLedMode(Mode.MOVIE)
        val movieMode = deviceRuntimeRepository.setLedMode(deviceId, emptyMode)

        // Each branch returns from withContext, so this when result decides what execute returns.
        when (movieMode) {
            is TResult.Failure -> {
                logRepository.tag(TAG).e("Failed with code: ${movieMode.value.status}")
                return@withContext false
            }

            is TResult.Success -> {
                return@withContext true
            }
        }
    }

    companion object {
        private const val TAG = "SetModeMovieRuntimeUseCase"
    }
}
