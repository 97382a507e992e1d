package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Sets a movie by its id on every device in the given device's list
 */
public class SetMovieByIdLocalUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
) {
    public companion object {
        private const val TAG = "SetMovieByIdLocalUseCase"
    }

    public data class Params(
        val device: DorvonixDeviceEntity,
        val entity: DeviceLedModeEntity,
        val movieId: String
    )

    /**
     * Returns true only after every list entry has finished. Any failure is logged and rethrown,
     * so false is never returned. An empty list yields true at once.
     */
    public suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        try {
            // Get the device's devices list
            params.device.devicesList
                // Map each device to a Deferred request
                .map { device ->
                    async {
                        // Set the current movie
                        if (params.movieId.isNotBlank()) deviceRepository.setCurrentMovie(
                            device = device,
                            movieUniqueId = params.movieId,
                        )

                        // Runs even when movieId is blank, and always targets params.device, so it
                        // executes once per list entry.
                        setLedModeUseCase.execute(
                            device = params.device,
                            ledMode = params.entity
                        )
                    }
                }
                // Start all requests and wait for them
                .awaitAll()

            true
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("$TAG failed with e: ${e.message}")
            // Rethrowing lets the caller see both errors and cancellation.
            throw e
        }
    }
}
