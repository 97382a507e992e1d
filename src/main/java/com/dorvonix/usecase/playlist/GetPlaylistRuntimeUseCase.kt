/*
 * Fetches a device's playlist through the runtime repository by its remoteObjectId, on the IO
 * dispatcher. A missing id or failed request yields null, the latter logged with its status.
 */
package com.dorvonix.usecase.playlist

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LogRepository
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A class used to retrieve the playlist from the Dorvonix Cloud.
 */

class GetPlaylistRuntimeUseCase @Inject constructor(
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val logRepository: LogRepository,
) {

    companion object {
        private const val TAG = "GetPlaylistRuntimeUseCase"
    }

    suspend fun execute(device: DorvonixDeviceEntity): DevicePlaylistEntity? = withContext(Dispatchers.IO) {
        // Without a remote id there is nothing to query, so no request is made.
        val id = device.remoteObjectId ?: return@withContext null
        when (val result = deviceRuntimeRepository.getPlaylists(id)) {
            is TResult.Success -> {
                // Only the first playlist is used; an empty list gives a non-null playlist with
                // empty fields and no entries, so callers see success rather than null.
                result.value.firstOrNull() ?: DevicePlaylistEntity("", "", emptyList())
            }

            is TResult.Failure -> {
                logRepository.tag(TAG)
                    .e("Failed to retrieve playlist with code ${result.value.status}")
                null
            }
        }
    }
}
