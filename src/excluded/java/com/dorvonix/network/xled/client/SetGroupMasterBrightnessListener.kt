/*
 * Handles a group-master request by always following it with a brightness request. Only the
 * follow-up listener differs, and both of them then call deleteMoviesWithSetLedMode(device, false,
 * listener). So the caller only ever hears that last result.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.request.BrightnessRequest

/**
 * Listener for the group master requests.
 * Whatever the outcome, the brightness is set to 100.
 */
internal class SetGroupMasterBrightnessListener(
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener,
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        // The exception is not passed on; the chain carries on just as it does after success.
        NetworkClient.setBrightness(
            device,
            BrightnessRequest(brightnessVal = 100),
            SetGroupMasterErrorListener(device, listener)
        )
    }

    override fun onSuccess() {
        NetworkClient.setBrightness(
            device,
            BrightnessRequest(brightnessVal = 100),
            SetGroupMasterSuccessListener(device, listener)
        )
    }
}
