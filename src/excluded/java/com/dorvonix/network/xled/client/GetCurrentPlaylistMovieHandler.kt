/*
 * Binds each current playlist movie result to the supplied function as a
 * GetCurrentPlaylistMovieCall and passes it to the client's handleCallback without inspecting it.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMovieResponse

class GetCurrentPlaylistMovieHandler(
    private val client: XLedClient,
    private val function: (XLedResource<GetCurrentMovieResponse>) -> Unit
) : (XLedResource<GetCurrentMovieResponse>) -> Unit {
    override fun invoke(it: XLedResource<GetCurrentMovieResponse>) {
        client.handleCallback(GetCurrentPlaylistMovieCall(function, it))
    }
}
