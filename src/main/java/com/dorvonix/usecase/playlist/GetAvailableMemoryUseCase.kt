/*
 * Reads a device's movie memory from the repository on the IO dispatcher and turns it into
 * available frames, total capacity and a whole-number percentage free; any repository failure
 * becomes null.
 */
package com.dorvonix.usecase.playlist

import com.android.app.entity.DeviceMovieListEntity
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceMovieRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailableMemoryUseCase @Inject constructor(
    private val deviceMovieRepository: DeviceMovieRepository
) {
    data class AvailableMemoryResult(
        val availableFrames: Double,
        val maxCapacity: Double,
        val percent: Int
    )

    private fun handleSuccess(memory: DeviceMovieListEntity): AvailableMemoryResult {
        /**
         * The percentage is truncated, not rounded: 333 available of 1000 gives 33.3, stored as
         * 33. A maxCapacity of zero gives NaN or Infinity, which toInt turns into 0 or
         * Int.MAX_VALUE.
         */
        val percentageAvailable = (memory.availableFrames / memory.maxCapacity * 100).toInt()
        return AvailableMemoryResult(
            availableFrames = memory.availableFrames,
            maxCapacity = memory.maxCapacity,
            percent = percentageAvailable
        )
    }

    suspend fun execute(device: DorvonixNetworkDevice): AvailableMemoryResult? =
        withContext(Dispatchers.IO) {
            when (val result = deviceMovieRepository.getMovies(device = device)) {
                is TResult.Failure -> null
                is TResult.Success -> handleSuccess(result.value)
            }
        }
}
