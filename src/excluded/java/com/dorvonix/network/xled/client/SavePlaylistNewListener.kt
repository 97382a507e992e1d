/*
 * Starts the new-playlist save chain. When the preceding request succeeds, it deletes the movies
 * on the devices in device.devicesList and continues in SavePlaylistNewDeleteListener. A failure
 * goes straight to the caller's listener, without reportError.
 */
package com.dorvonix.network.xled.client

import android.content.Context
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.PlaylistEntry

internal class SavePlaylistNewListener(
    private val device: DorvonixDevice,
    private val context: Context,
    private val list: List<Pair<PlaylistEntry, CompiledEffect>>,
    private val listener: NetworkClient.GenericResponseListener?,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        NetworkClient.deleteDevicesMovies(
            device.devicesList,
            SavePlaylistNewDeleteListener(device, context, list, listener)
        )
    }
}
