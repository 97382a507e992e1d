/*
 * Whether the prior step failed or succeeded, it deletes movies with the LED mode flag true and
 * lets that call report to the outer listener.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

class ResetGroupMasterDeleteOnSuccess(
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
