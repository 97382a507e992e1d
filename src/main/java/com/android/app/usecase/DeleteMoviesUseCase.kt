/*
 * Deletes the stored movies from every sub-device of a device and, for devices that support the
 * web app, also deletes their cloud compiled movies. First it collects the cloud movie IDs, then
 * it deletes from all sub-devices in parallel. Cloud deletion runs only when every sub-device step
 * succeeded. The caller gets a single Boolean back.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.isPlaylistSupported
import com.android.app.repository.LogRepository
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

class DeleteMoviesUseCase @Inject constructor(
    private val deviceMovieRepository: DeviceMovieRepository,
    private val logRepository: LogRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val cloudEffectsRepository: CloudEffectsRepository,
    private val getMoviesUseCase: GetMoviesUseCase,
) {

    /**
     * Runs on Dispatchers.IO. An empty devicesList gives true, because all() on an empty list is
     * true.
     */
    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        logRepository.tag(TAG).d("Delete movies from ${params.device}")

        // Get cloud compiled movies, so they can be deleted from the API also
        val cloudCompiledMovies = if (!params.device.supportsWebApp()) {
            emptyList()
        } else {
            // The IDs are the keys of the map in the second slot of the returned pair. A null
            // anywhere in this chain leaves the value null, and the cloud step below is then
            // skipped.
            getMoviesUseCase.execute(params.device)?.second?.keys?.toList()
        }

        // One async per sub-device makes the deletions run at the same time. awaitAll waits for
        // all of them before the results are checked.
        val isSuccess = params.device.devicesList
            .map { dorvonixDeviceEntity ->
                async {
                    val isPlaylistAllowed = dorvonixDeviceEntity.firmwareVersion.isPlaylistSupported()
                    // Firmware without playlist support counts as success, so such a device never
                    // blocks the cloud step.
                    if (!isPlaylistAllowed) return@async TResult.Success(Unit)

                    val dorvonixNetworkDevice = networkDeviceMapper.toNetworkDevice(dorvonixDeviceEntity)
                        ?: return@async TResult.Failure("Could not create DorvonixNetworkDevice")

                    val result = deviceMovieRepository.deleteMovies(device = dorvonixNetworkDevice)

                    if (!result.isSuccess()) {
                        logRepository.tag(TAG)
                            .e("Delete movies from $dorvonixDeviceEntity failed")
                    }

                    result
                }
            }.awaitAll().all { it.isSuccess() }

        // If any sub-device failed, the cloud compiled movies stay in place.
        if (isSuccess && params.device.supportsWebApp() && cloudCompiledMovies != null) {
            cloudCompiledMovies.forEach { movieId ->
                logRepository.tag(TAG).e("Delete cloud compiled $movieId")
                cloudEffectsRepository.deleteCompiledEffect(movieId)
            }
        }

        // The cloud deletions do not change this value.
        isSuccess
    }

    data class Params(val device: DorvonixDeviceEntity)

    companion object {
        private const val TAG = "DeleteMoviesUseCase"
    }
}
