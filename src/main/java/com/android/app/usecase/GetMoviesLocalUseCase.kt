/*
 * Reads a device's LED mode through the command repository, its movie list through the device
 * repository, and one effect preview per distinct movie id, then bundles all three into a Triple,
 * running the whole sequence on the IO dispatcher. The steps run in order: map the entity to a
 * network device, query the mode, load the movies, then fetch the previews. Any step that fails
 * ends the call with null: an entity the mapper cannot convert, a failed mode query (logged), or
 * any thrown exception (logged).
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceCommandRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMoviesLocalUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceCommandRepository: DeviceCommandRepository,
    private val effectsRepository: EffectsRepository,
    private val logRepository: LogRepository,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
) {
    suspend fun execute(
        device: DorvonixDeviceEntity
    ): Triple<DeviceLedModeEntity.Mode, Map<String, EffectsGalleryModelFrameBuffer>, List<DeviceMovieEntity>>? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // The mode and the movie list come from the master entity, while previews are
                // still requested with the device that was passed in.
                val targetDevice = device.master

                val networkDevice: DorvonixNetworkDevice =
                    dorvonixNetworkDeviceMapper.toNetworkDevice(targetDevice)
                        ?: return@withContext null

                val mode = when (val modeResult = deviceCommandRepository.getLedMode(networkDevice)) {
                    is TResult.Success -> modeResult.value.mode
                    is TResult.Failure -> {
                        logRepository.tag(TAG).e("Failed to retrieve led mode ${modeResult.value.status}")
                        return@withContext null
                    }
                }

                val movieList = deviceRepository.getMovies(targetDevice)

                // Deduplicating means a uniqueId shared by several movies is fetched once: ids [a,
                // b, a] give two preview calls and a map keyed a and b, while the Triple's list
                // still holds all three movies.
                val generateList = movieList.movies.map { it.uniqueId }.distinct()
                val frames = mutableMapOf<String, EffectsGalleryModelFrameBuffer>()
                generateList.forEach { id ->
                    frames[id] = effectsRepository.getEffectPreview(device, id)
                }

                Triple(mode, frames, movieList.movies)
            } catch (e: Throwable) {
                logRepository.tag(TAG).e("GetMoviesLocalUseCase failed with e: ${e.message}")
                null
            }
        }

    companion object {
        private const val TAG = "GetMoviesLocalUseCase"
    }
}
