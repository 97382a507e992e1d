/*
 * Sends the movie id to the device's runtime repository through its remote object id, and on
 * success records MOVIE as the device's previous LED mode in the device repository. It returns
 * false when the remote id is null or the runtime call reports failure, and all of this runs on
 * the IO dispatcher.
 */
package com.android.app.usecase

import com.android.app.entity.LedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets a movie by its id on a device through its remote object id
 */
public class SetMovieByIdRuntimeUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val logRepository: LogRepository,
) {
    public companion object {
        private const val TAG = "SetMovieByIdRuntimeUseCase"
    }

    public suspend fun execute(
        device: DorvonixDeviceEntity,
        movieId: String,
    ): Boolean = withContext(Dispatchers.IO) {
        // A device with no remote object id yields false before any repository call is made.
        val remoteObjectId = device.remoteObjectId ?: return@withContext false

        when (val result = deviceRuntimeRepository.setMovie(
            remoteObjectId,
            movieId
        )) {
            is TResult.Success -> {
                // This is only reached on success, so a failed call leaves the stored previous LED
                // mode unchanged.
                deviceRepository.setPreviousLedMode(device, LedModeEntity.MOVIE)
                true
            }

            is TResult.Failure -> {
                // Failures return false instead of throwing.
                logRepository.tag(TAG).e("$TAG failed with e: ${result.value.status}")
                false
            }
        }
    }
}
