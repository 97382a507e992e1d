/*
 * Sets a device's brightness on one of two routes: it writes to each sub-device through the device
 * repository, or it makes one remote call through the runtime repository. A stored preference and
 * the device's local status decide the route. The value is wrapped in an enabled-mode filter
 * entity either way. The result is true only when the write or writes succeed, and any exception
 * is logged and rethrown.
 */
package com.android.app.usecase

import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SetBrightnessUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository
) {
    data class Params(val device: DorvonixDeviceEntity, val value: Int)

    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        try {
            logRepository.tag(TAG).d("execute with value:${params.value}")
            val runtimeControl = preferencesRepository.isRuntimeControlEnabled()
            val deviceInLocal = deviceRepository.isDeviceInLocal(params.device.macAddress)

            // The remote route runs only when runtime control is on and the device is not local;
            // for example, enabled=true with local=false goes remote, and any other combination
            // writes directly.
            if (!runtimeControl || deviceInLocal) {
                // Each sub-device write runs concurrently as a child of the withContext scope, and
                // awaitAll waits for every write; if one throws, the others are cancelled.
                val result = params.device.devicesList.map { device ->
                    async {
                        deviceRepository.setBrightness(
                            device = device,
                            entity = GenericFilterEntity(params.value, GenericFilterEntity.ModeType.ENABLED.value)
                        )
                    }
                }.awaitAll()
                // An empty devicesList gives true, because all on an empty list is true.
                result.all { it.isSuccess() }
            } else {
                // Without a remote object id there is nothing to address, so false is returned and
                // no call is made.
                val remoteId = params.device.remoteObjectId
                    ?: return@withContext false
                // The outcome of the remote call is the returned value
                deviceRuntimeRepository.setBrightness(
                    remoteId,
                    params.device.isGen1,
                    GenericFilterEntity(params.value, GenericFilterEntity.ModeType.ENABLED.value)
                ).isSuccess()
            }
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("SetBrightnessUseCase failed with e: ${e.message}")
            // Rethrowing keeps the original exception for callers; catching Throwable also logs
            // coroutine cancellation before passing it on.
            throw e
        }
    }

    companion object {
        const val TAG = "SetBrightnessUseCase"
    }
}
