/*
 * Deletes a stored movie from one device or from every member of a device group, after first
 * switching the LEDs off through SetLedModeWithPreviousUseCase. Each target is converted by the
 * network device mapper and passed to the movie repository. Group members are handled in
 * concurrent coroutines on the IO dispatcher. One success flag collects the outcomes, and only
 * while it stays true is the compiled effect removed from the cloud repository for web-app
 * devices.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.CloudEffectsRepository
import com.dorvonix.repository.DeviceMovieRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class DeleteMovieUseCase @Inject constructor(
    private val deviceMovieRepository: DeviceMovieRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val cloudEffectsRepository: CloudEffectsRepository
) {
    /**
     * Returns true only when every targeted deletion reports success; the outcome of switching the
     * LEDs off is never checked.
     */
    suspend fun execute(device: DorvonixDeviceEntity, movie: DeviceMovieEntity): Boolean {
        return withContext(Dispatchers.IO) { // Use IO context for repository/device communication
            var success = true

            // Set LED mode to off before deleting
            setLedModeUseCase.execute(
                device,
                DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
            )

            // Delete for single device
            if (!device.isGroup) {
                val networkDevice = networkDeviceMapper.toNetworkDevice(device)
                // A device the mapper cannot convert counts as a failure, and the repository is
                // not called for it.
                if (networkDevice != null) {
                    val result = deviceMovieRepository.deleteMovie(networkDevice, movie)
                    if (!result.isSuccess()) {
                        success = false
                    }
                } else {
                    success = false
                }
            } else {
                // Handle delete for group devices in parallel
                // Launch each deletion in parallel and collect results
                val results = device.groupDevices.map { groupDeviceEntity ->
                    async { // Launch coroutine for each deletion
                        // A member that cannot be mapped becomes a TResult.Failure, so it is
                        // counted alongside real repository results in the check below.
                        val networkDevice = networkDeviceMapper.toNetworkDevice(groupDeviceEntity)
                        if (networkDevice != null) {
                            deviceMovieRepository.deleteMovie(networkDevice, movie)
                        } else {
                            // Represent failure for this specific device
                            TResult.Failure(
                                ErrorResponse(
                                    message = "Could not create DorvonixNetworkDevice"
                                )
                            )
                        }
                    }
                }.awaitAll() // Wait for all deletions to complete

                // all returns true on an empty list, so a group with no members counts as a
                // success; one failed member out of three makes it false.
                success = results.all { it.isSuccess() }
            }

            // Delete the compiled effect only when every device deletion succeeded
            if (success && device.supportsWebApp()) {
                cloudEffectsRepository.deleteCompiledEffect(movie.uniqueId)
            }

            success
        }
    }
    companion object {
        private const val TAG = "DeleteMovie"
    }

}
