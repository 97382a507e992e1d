/*
 * Last step of the plain-entry save chain. A successful save reports success to the caller; a
 * failure goes through NetworkClient.reportError with the device.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

internal class SavePlaylistWithoutDeleteSavedListener(
    private val listener: NetworkClient.GenericResponseListener?,
    private val device: DorvonixDevice,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        NetworkClient.reportError(
            device,
            listener,
            exception
        )
    }

    override fun onSuccess() {
        listener?.onSuccess()
    }
}
