/*
 * Walks a list of LED modes, trying the next one each time setting the current one fails, and
 * reports success as soon as one is accepted.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode

class SetLedModesListener(
    private val listener: NetworkClient.GenericResponseListener,
    private val index: Int,
    private val ledModes: List<LedMode>,
    private val device: DorvonixDevice
): NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        // With three modes, an error at index 0 or 1 moves on to index + 1, while an error at
        // index 2 is passed to listener.
        if (index < ledModes.size - 1) {
            NetworkClient.setLedModes(device, ledModes, index + 1, listener)
        } else {
            listener.onError(exception)
        }
    }

    override fun onSuccess() {
        listener.onSuccess()
    }

}
