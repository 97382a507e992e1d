/*
 * Continues a reset chain by deleting movies with the LED mode flag true on both error and
 * success, handing the outer listener to that delete call.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

class ResetGroupMasterDeleteOnError(
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener,
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        NetworkClient.deleteMoviesWithSetLedMode(device, true, listener)
    }

    override fun onSuccess() {
        NetworkClient.deleteMoviesWithSetLedMode(device, true, listener)
    }
}
