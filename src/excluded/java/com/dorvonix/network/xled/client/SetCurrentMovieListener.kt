/*
 * Runs after an earlier request succeeds and, when a movie id is present, sends a
 * SetCurrentMovieRequest for that id to the device. The final result goes back through
 * ForwardingResponseListener. An error from the earlier request goes straight to the listener, and
 * no movie request is sent.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.request.SetCurrentMovieRequest

class SetCurrentMovieListener(
    private val movieId: String?,
    private val device: DorvonixDevice?,
    private val listener: NetworkClient.GenericResponseListener?
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        listener?.onError(exception)
    }

    override fun onSuccess() {
        // A null or empty movieId ends the chain here, so the listener gets onSuccess without a request.
        if (movieId.isNullOrEmpty()) { listener?.onSuccess(); return }
        movieId?.takeIf { it.isNotEmpty() }?.let { id ->
            val setCurrentMovieRequest = SetCurrentMovieRequest(id)
            NetworkClient.setCurrentMovie(
                device,
                setCurrentMovieRequest,
                ForwardingResponseListener(listener)
            )
        }
    }
}
