/*
 * Handles the first step of an error cleanup. On success it deletes the devices' movies and hands
 * that result to DeleteMoviesOnErrorRetry. On failure it reruns deleteMoviesOnError with retry
 * off, or reports the exception.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice

class DeleteMoviesOnErrorCallback(
    private val devices: Array<DorvonixDevice>,
    private val listener: NetworkClient.GenericResponseListener?,
    private val error: Exception?,
    private val retry: Boolean,
    private val device: DorvonixDevice
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        if (retry) {
            NetworkClient.deleteMoviesOnError(device, listener, error, false)
        } else {
            listener?.onError(exception)
        }
    }

    override fun onSuccess() {
        NetworkClient.deleteDevicesMovies(devices, DeleteMoviesOnErrorRetry(listener, error, retry, device))
    }

}
