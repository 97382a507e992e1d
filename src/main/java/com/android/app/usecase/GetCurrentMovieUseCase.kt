/*
 * Finds the movie currently playing on a device, either through the local device API or through
 * the cloud runtime. The route depends on whether runtime control is enabled in preferences and
 * whether the device is on the local network. Any thrown error is logged and turned into null, so
 * null can mean that no movie was found, that the cloud call failed or that an exception occurred.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get current running movie on a target device.
 */
class GetCurrentMovieUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
) {
    suspend fun execute(device: DorvonixDeviceEntity): DeviceMovieEntity? {
        return withContext(Dispatchers.IO) {
            try {
                val runtimeEnabled = preferencesRepository.isRuntimeControlEnabled()
                val isDeviceOnLocalNetwork = deviceRepository.isDeviceInLocal(device.macAddress)

                // Cloud is used only when runtime control is enabled and the device is not local;
                // for example, enabled plus local still takes the local path, and disabled always
                // does.
                if (!runtimeEnabled || isDeviceOnLocalNetwork) {
                    // If runtime is disabled, or device is on local network, use local api, through the group master if any.
                    return@withContext deviceRepository.getCurrentMovie(device.groupMaster ?: device)
                } else {
                    // Fetch through the cloud runtime
                    val cloudDeviceId = device.remoteObjectId?.toInt()
                    // Without a remote object id the cloud runtime cannot be addressed, so the
                    // method returns null without making a call.
                    if (cloudDeviceId == null) {
                        return@withContext null
                    }
                    when (val result =
                        deviceRuntimeRepository.getCurrentMovieRuntime(cloudDeviceId)) {
                        is TResult.Failure -> {
                            // The failure details are dropped here, so the caller gets the same
                            // null as when the id is missing.
                            return@withContext null
                        }
                        is TResult.Success -> {
                            return@withContext result.value
                        }
                    }
                }
            } catch (e: Throwable) {
                // Only the exception message is logged; the null on the next line becomes the
                // value of the whole withContext block.
                logRepository.tag("GetCurrentMovieUseCase")
                    .e("GetCurrentMovieUseCase failed with e: ${e.message}")
                null
            }
        }
    }
}
