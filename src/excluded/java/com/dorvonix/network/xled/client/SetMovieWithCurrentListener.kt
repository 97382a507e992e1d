/*
 * Second step of setting a movie: after the current movie is fetched, it switches the device, or
 * each device of a group, to LedMode.MOVIE. It then hands the fetched uniqueId to
 * SetCurrentMovieListener, which selects that movie. A fetch error is forwarded and nothing is
 * sent.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.model.network.response.GetCurrentMovieResponse

class SetMovieWithCurrentListener(
    private val device: DorvonixDevice?,
    private val listener: NetworkClient.GenericResponseListener?
) : NetworkClient.GetCurrentMovieListener {
    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess(response: GetCurrentMovieResponse?) {
        val movieId = response?.uniqueId
        // A null device gives null devices and an isGroup value of false.
        val devices = device?.let { DorvonixDeviceUtils.getDevices(it) }
        val request = LedModeRequest(LedMode.MOVIE)
        NetworkClient.setLedMode(
            devices,
            request,
            device?.isGroup ?: false,
            SetCurrentMovieListener(movieId, device, listener)
        )
    }
}
