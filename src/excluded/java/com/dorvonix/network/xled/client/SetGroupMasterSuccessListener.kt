package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

/**
 * Listener for the brightness request sent after the previous group master step succeeded.
 * Either outcome goes on to delete the movies and set the led mode.
 */
internal class SetGroupMasterSuccessListener(
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener,
) : NetworkClient.GenericResponseListener {

    /**
     * Brightness errors are ignored here too, so the led mode step still runs and reports to the
     * listener.
     */
    override fun onError(exception: Exception?) {
        NetworkClient.deleteMoviesWithSetLedMode(device, false, listener)
    }

    override fun onSuccess() {
        NetworkClient.deleteMoviesWithSetLedMode(device, false, listener)
    }
}
