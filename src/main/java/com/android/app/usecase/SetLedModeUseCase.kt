/*
 * Sets an LED mode on a device group and reports whether every targeted device accepted it. The
 * target list depends on the mode, and each device gets its own concurrent request through the
 * device repository. Any thrown error is logged and turned into false.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceLedModeEntity.Mode
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.isSuccess
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SetLedModeUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {
    suspend fun execute(
        device: DorvonixDeviceEntity,
        entity: DeviceLedModeEntity,
        shouldRetry: Boolean = true
    ) = withContext(Dispatchers.IO) {
        try {
            // Realtime and music-reactive modes go to every device; otherwise only the master when any device is a Plus
            val deviceList = if (entity.mode == Mode.RT || entity.mode == Mode.MUSIC_REACTIVE) {
                device.devicesList.toList()
            } else {
                if (device.hasAnyPlus()) listOf(device.master) else device.devicesList.toList()
            }

            // Each target gets its own async request inside the IO context, and the result is true
            // only if all responses succeed. For example, with three devices where one is a Plus
            // and the mode is not RT, only the master gets a request.
            deviceList
                .map { slaveDevice ->
                    async { deviceRepository.setLedMode(slaveDevice, entity, shouldRetry) }
                }
                .awaitAll()
                .all { it.isSuccess() }
        } catch (e: Throwable) {
            // If any request throws, execution ends up here, so callers always get a Boolean
            // rather than an exception.
            logRepository.tag(TAG).e("execute failed with e:$e")
            false
        }
    }

    companion object {
        private const val TAG = "SetLedModeUseCase"
    }
}
