/*
 * On success, hands the device and listener to restoreAnimation with the application context, so
 * the listener hears that outcome; on error, it reports the exception directly.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.DorvonixApplication
import com.dorvonix.model.DorvonixDevice

class DeleteMoviesWithSetLedModeListener2(private val device: DorvonixDevice, private val listener: NetworkClient.GenericResponseListener?) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        NetworkClient.restoreAnimation(DorvonixApplication.getInstance().applicationContext, device, listener)
    }
}
