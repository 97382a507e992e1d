package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetPlaylistResponse

/**
 * Routes a playlist response result back through the XLedClient handler before calling the provided callback.
 */
internal class PlaylistResultHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<GetPlaylistResponse>) -> Unit
) : (XLedResource<GetPlaylistResponse>) -> Unit {

    override fun invoke(resource: XLedResource<GetPlaylistResponse>) {
        // The callback goes into a delivery, so it runs only where handleCallback runs it and not
        // here.
        client.handleCallback(PlaylistDelivery(callback, resource))
    }
}
