/*
 * The step after the movies on the device list are deleted: it deletes the device's playlist and
 * passes the same list and caller listener on to SavePlaylistNewUploadListener.
 */
package com.dorvonix.network.xled.client

import android.content.Context
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.PlaylistEntry

internal class SavePlaylistNewDeleteListener(
    private val device: DorvonixDevice,
    private val context: Context,
    private val list: List<Pair<PlaylistEntry, CompiledEffect>>,
    private val listener: NetworkClient.GenericResponseListener?,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        // Failures from this step on go through NetworkClient.reportError with the device, not
        // straight to the caller.
        NetworkClient.reportError(device, listener, exception)
    }

    override fun onSuccess() {
        NetworkClient.deletePlaylist(
            device,
            SavePlaylistNewUploadListener(context, list, device, listener)
        )
    }
}
