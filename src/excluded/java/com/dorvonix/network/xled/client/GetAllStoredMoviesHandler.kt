/*
 * Turns each stored-movies result into a GetAllStoredMoviesCall bound to the given function and
 * passes it to client.handleCallback, so the function is reached only through the client.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetAllMoviesResponse

class GetAllStoredMoviesHandler(
    private val client: XLedClient,
    private val function: (XLedResource<GetAllMoviesResponse>) -> Unit
) : (XLedResource<GetAllMoviesResponse>) -> Unit {
    override fun invoke(it: XLedResource<GetAllMoviesResponse>) {
        client.handleCallback(
            GetAllStoredMoviesCall(function, it)
        )
    }
}
