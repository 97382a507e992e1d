/*
 * Passes save-playlist success to an optional listener but sends errors, with the device and
 * listener, to NetworkClient.handleSavePlaylistError.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

class SavePlaylistNewNestedListener(
    private val listener: NetworkClient.GenericResponseListener?,
    private val device: DorvonixDevice,
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        NetworkClient.handleSavePlaylistError(device, listener, exception)
    }

    override fun onSuccess() {
        listener?.onSuccess()
    }
}
