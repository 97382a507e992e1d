/*
 * Performs no check on the music driver result: every result, successful or not, is bound with the
 * function into a GetCurrentMusicDriverCall and given to the client.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse

class GetCurrentMusicDriverHandler(
    private val client: XLedClient,
    private val function: (XLedResource<GetCurrentMusicDriverResponse>) -> Unit
) : (XLedResource<GetCurrentMusicDriverResponse>) -> Unit {
    override fun invoke(it: XLedResource<GetCurrentMusicDriverResponse>) {
        client.handleCallback(
            GetCurrentMusicDriverCall(function, it)
        )
    }
}
