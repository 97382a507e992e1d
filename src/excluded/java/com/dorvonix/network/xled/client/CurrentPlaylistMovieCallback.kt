/*
 * Handles a current-movie result. Success passes the data to the listener. A failure with retry
 * set repeats the request through NetworkClient with retry off. A failure without retry reports an
 * Exception to the listener.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMovieResponse

internal class CurrentPlaylistMovieCallback(private val listener: NetworkClient.GetCurrentMovieListener,
    private val retry: Boolean,
    private val client: XLedClient) : (com.dorvonix.network.xled.client.XLedResource<GetCurrentMovieResponse>) -> Unit {

    override operator fun invoke(it: com.dorvonix.network.xled.client.XLedResource<GetCurrentMovieResponse>) {
        if (it.isSuccess) {
            listener.onSuccess(it.data)
        } else {
            if (retry) {
                NetworkClient.getCurrentPlaylistMovie(client, false, listener)
            } else {
                var textErrorCallback: String
                val theError = it.error
                if (theError != null) {
                    // The error's description becomes the Exception message, and the fixed text is
                    // used when no error object came back.
                    textErrorCallback = theError.description
                }
                else {
                    textErrorCallback = "Generic Error"
                }

                listener.onError(Exception(textErrorCallback))
            }
        }
    }
}
