/*
 * Runs after the device's playlist has been deleted. It hands the list of entry and compiled
 * effect pairs, with the context, to NetworkClient.uploadPlaylistMovies, and continues in
 * SavePlaylistNewSavedListener.
 */
package com.dorvonix.network.xled.client

import android.content.Context
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.PlaylistEntry

internal class SavePlaylistNewUploadListener(
    private val context: Context,
    private val list: List<Pair<PlaylistEntry, CompiledEffect>>,
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener?,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        NetworkClient.reportError(
            device,
            listener,
            exception
        )
    }

    override fun onSuccess() {
        // The pairs travel whole up to this point; only the later save step strips them down to
        // the entries.
        NetworkClient.uploadPlaylistMovies(
            context,
            list,
            device,
            SavePlaylistNewSavedListener(list, device, listener)
        )
    }
}
