/*
 * Starts the chain that saves plain PlaylistEntry items with no movie upload. On success it
 * deletes the device's playlist and continues in SavePlaylistWithoutDeleteListener.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.PlaylistEntry

internal class SavePlaylistWithoutDeleteDeleteListener(
    private val device: DorvonixDevice,
    private val list: List<PlaylistEntry>,
    private val listener: NetworkClient.GenericResponseListener?,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        // The error goes to the caller directly, without reportError.
        listener?.onError(exception)
    }

    override fun onSuccess() {
        NetworkClient.deletePlaylist(
            device,
            SavePlaylistWithoutDeleteListener(
                list,
                device,
                listener
            )
        )
    }
}
