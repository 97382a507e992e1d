/*
 * Runs once the movies have been uploaded. It saves the playlist entries to the device and
 * finishes in SavePlaylistNewFinalListener, or reports success at once when the list is empty.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.PlaylistEntry

internal class SavePlaylistNewSavedListener(
    private val list: List<Pair<PlaylistEntry, CompiledEffect>>,
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener?,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        NetworkClient.reportError(device, listener, exception)
    }

    override fun onSuccess() {
        if (list.isNotEmpty()) {
            // apply returns the same entry objects, so the names are cleared on the caller's
            // entries as well, not on copies.
            val templist = list.map { it.first.apply { name = null } }
            NetworkClient.savePlaylist(
                device, templist,
                SavePlaylistNewFinalListener(listener, device)
            )
        } else {
            // An empty list has nothing to save, so the caller is told at once.
            listener?.onSuccess()
        }
    }
}
