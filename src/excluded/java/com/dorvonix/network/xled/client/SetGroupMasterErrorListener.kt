package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

/**
 * Listener for the brightness request sent after the previous group master step failed.
 * Either outcome goes on to delete the movies and set the led mode.
 */
internal class SetGroupMasterErrorListener(
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener,
) : NetworkClient.GenericResponseListener {

    /**
     * A brightness failure does not stop the flow; both outcomes make the same call with false.
     */
    override fun onError(exception: Exception?) {
        NetworkClient.deleteMoviesWithSetLedMode(device, false, listener)
    }

    override fun onSuccess() {
        NetworkClient.deleteMoviesWithSetLedMode(device, false, listener)
    }
}
