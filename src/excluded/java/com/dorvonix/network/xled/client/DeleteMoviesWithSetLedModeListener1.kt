/*
 * After a successful step, restores the device's animation through the application context and
 * passes the listener on to that call; an error goes straight to the listener.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.DorvonixApplication
import com.dorvonix.model.DorvonixDevice

class DeleteMoviesWithSetLedModeListener1(private val device: DorvonixDevice, private val listener: NetworkClient.GenericResponseListener?) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        NetworkClient.restoreAnimation(DorvonixApplication.getInstance().applicationContext, device, listener)
    }
}
