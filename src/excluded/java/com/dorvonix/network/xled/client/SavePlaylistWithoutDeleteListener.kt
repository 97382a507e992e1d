/*
 * Runs after the playlist is deleted. It saves the entries to the device and finishes in
 * SavePlaylistWithoutDeleteSavedListener. A failure passes straight to the caller.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.PlaylistEntry

internal class SavePlaylistWithoutDeleteListener(
    private val list: List<PlaylistEntry>,
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener?,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        NetworkClient.savePlaylist(
            device,
            list.map {
                // apply changes and returns each entry itself, so the caller's entries lose their
                // names too.
                it.apply { name = null }
            },
            SavePlaylistWithoutDeleteSavedListener(listener, device)
        )
    }
}
