/*
 * Ends an error cleanup. A successful delete still reports the original error to the listener. A
 * failed delete either reruns deleteMoviesOnError without retry or forwards the new exception.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

class DeleteMoviesOnErrorRetry(private val listener: NetworkClient.GenericResponseListener?, private val error: Exception?, private val retry: Boolean, private val device: DorvonixDevice) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        if (retry) {
            NetworkClient.deleteMoviesOnError(device, listener, error, false)
        }
        else {
            listener?.onError(exception)
        }
    }

    override fun onSuccess() {
        listener?.onError(error)
    }
}
