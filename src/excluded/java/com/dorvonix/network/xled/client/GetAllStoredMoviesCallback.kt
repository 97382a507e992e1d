/*
 * Handles a stored-movies result. Success passes the data on, and a failure with retry set repeats
 * the request with retry off. Any other failure sends the listener an Exception with the error's
 * description, or the fixed text if no error came back.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetAllMoviesResponse

internal class GetAllStoredMoviesCallback(private val listener: NetworkClient.GetAllStoredMoviesListener,
    private val retry: Boolean,
    private val client: XLedClient) : (XLedResource<GetAllMoviesResponse>) -> Unit {

    override operator fun invoke(it: XLedResource<GetAllMoviesResponse>) {
        if (it.isSuccess) {
            listener.onSuccess(it.data)
        } else {
            if (retry) {
                NetworkClient.getAllStoredMovies(client, false, listener)
            } else {
                listener.onError(Exception(it.error?.description
                    ?: "Generic Error"))
            }
        }
    }
}
