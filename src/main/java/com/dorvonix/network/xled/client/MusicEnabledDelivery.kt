package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MusicEnabledResponse

/**
 * Delivers a music enabled response resource to the caller on the client handler.
 */
internal class MusicEnabledDelivery(
    private val callback: (XLedResource<MusicEnabledResponse>) -> Unit,
    private val resource: XLedResource<MusicEnabledResponse>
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
