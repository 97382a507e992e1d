/*
 * Whatever a reset step returns, it sets the device brightness to 100, then moves on to a movie
 * delete through ResetGroupMasterDeleteOnError or ResetGroupMasterDeleteOnSuccess.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.request.BrightnessRequest

class ResetGroupMasterStepCallback(
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener,
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        // An error does not stop the chain; it only selects the error-path delete listener, which
        // acts the same as the success one.
        NetworkClient.setBrightness(
            device,
            BrightnessRequest(value = 100),
            ResetGroupMasterDeleteOnError(device, listener),
        )
    }

    override fun onSuccess() {
        NetworkClient.setBrightness(
            device,
            BrightnessRequest(value = 100),
            ResetGroupMasterDeleteOnSuccess(device, listener),
        )
    }
}
