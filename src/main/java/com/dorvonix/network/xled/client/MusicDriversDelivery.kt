package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MusicDriversResponse

/**
 * Delivers a music drivers response resource to the caller on the client handler.
 */
internal class MusicDriversDelivery(
    private val callback: (XLedResource<MusicDriversResponse>) -> Unit,
    private val resource: XLedResource<MusicDriversResponse>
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
