package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetPlaylistResponse

/**
 * Delivers a playlist response resource to the caller on the client handler.
 */
internal class PlaylistDelivery(
    private val callback: (XLedResource<GetPlaylistResponse>) -> Unit,
    private val resource: XLedResource<GetPlaylistResponse>
) : () -> Unit {

    /**
     * Forward the response resource to the callback closure.
     */
    override fun invoke() {
        // Called from XLedClient.handleCallback. The resource reaches the caller unchanged,
        // whether it is a success or an error.
        callback(resource)
    }
}
