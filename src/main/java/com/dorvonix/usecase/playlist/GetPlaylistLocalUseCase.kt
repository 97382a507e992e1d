/*
 * Fetches a device's playlist by mapping it to a network device and then asking the playlist
 * repository, on the IO dispatcher. Mapping and repository failures both return null; only the
 * latter is logged.
 */
package com.dorvonix.usecase.playlist

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LogRepository
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DevicePlaylistRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A class used to retrieve the playlist from the local dorvonix device.
 */

class GetPlaylistLocalUseCase @Inject constructor(
    private val devicePlaylistRepository: DevicePlaylistRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val logRepository: LogRepository,
) {

    companion object {
        private const val TAG = "GetPlaylistLocalUseCase"
    }

    suspend fun execute(device: DorvonixDeviceEntity): DevicePlaylistEntity? = withContext(Dispatchers.IO) {
        // If the mapper yields null, no repository request is made.
        val networkDevice = networkDeviceMapper.toNetworkDevice(device) ?: return@withContext null
        when (val result = devicePlaylistRepository.getPlaylist(device = networkDevice)) {
            is TResult.Success -> result.value
            is TResult.Failure -> {
                // The status is logged here because the null returned below looks the same to
                // callers as a mapping failure.
                logRepository
                    .tag(TAG).e("Failed to retrieve playlist with code: ${result.value.status}")
                null
            }
        }
    }
}
