/*
 * Chooses the playlist movie limit for a device: the PLUS24 constant when isAllPlus24 holds, the
 * general constant otherwise.
 */
package com.dorvonix.usecase.playlist

import com.android.app.Constants
import com.android.app.entity.DorvonixDeviceEntity
import javax.inject.Inject

class GetMaxPlaylistMoviesUseCase @Inject constructor() {
    fun execute(device: DorvonixDeviceEntity): Int =
        if (device.isAllPlus24) Constants.Effects.MAX_PLAYLIST_MOVIES_PLUS24
        else Constants.Effects.MAX_PLAYLIST_MOVIES

    companion object {
        const val TAG = "GetMaxPlaylistMoviesUseCase"
    }
}
