/*
 * Builds the same mode, previews and movies Triple as the local variant, but reads the mode and
 * movie list through the runtime repository using the device's numeric remote id. A missing id or
 * a failed runtime query returns null without logging; only thrown exceptions are logged. Previews
 * are fetched once per distinct movie uniqueId.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMoviesRuntimeUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val logRepository: LogRepository,
) {
    suspend fun execute(
        device: DorvonixDeviceEntity
    ): Triple<DeviceLedModeEntity.Mode, Map<String, EffectsGalleryModelFrameBuffer>, List<DeviceMovieEntity>>? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // A device without a remoteObjectId ends the call with null before any request is
                // made.
                val deviceId = device.remoteObjectId?.toInt() ?: return@withContext null

                val mode = when (val modeResult = deviceRuntimeRepository.getLedModeRuntime(deviceId)) {
                    is TResult.Success -> modeResult.value.mode
                    is TResult.Failure -> return@withContext null
                }

                // When the device has a group master, movies are requested for the master's MAC
                // address, while deviceId still names this device.
                val targetId = (device.groupMaster ?: device).macAddress
                val movieList = when (val movieListResult = deviceRuntimeRepository.getMoviesRuntime(deviceId, targetId)) {
                    is TResult.Success -> movieListResult.value.movies
                    is TResult.Failure -> return@withContext null
                }

                // Duplicate uniqueIds are fetched once: ids [x, x] give one preview call and a
                // one-entry map.
                val generateList = movieList.map { it.uniqueId }.distinct()
                val frames = mutableMapOf<String, EffectsGalleryModelFrameBuffer>()
                generateList.forEach { id ->
                    frames[id] = effectsRepository.getEffectPreview(device, id)
                }

                Triple(mode, frames, movieList)
            } catch (e: Throwable) {
                logRepository.tag(TAG).e("GetMoviesRuntimeUseCase failed with e: ${e.message}")
                null
            }
        }

    companion object {
        private const val TAG = "GetMoviesRuntimeUseCase"
    }
}
