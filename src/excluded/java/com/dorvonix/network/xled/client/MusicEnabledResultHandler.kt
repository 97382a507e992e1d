package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MusicEnabledResponse

/**
 * Routes a music enabled response result back through the XLedClient handler before calling the provided callback.
 */
internal class MusicEnabledResultHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<MusicEnabledResponse>) -> Unit
) : (XLedResource<MusicEnabledResponse>) -> Unit {

    override fun invoke(resource: XLedResource<MusicEnabledResponse>) {
        // The callback goes into a delivery, so it runs only where handleCallback runs it and
        // never directly from this handler.
        client.handleCallback(MusicEnabledDelivery(callback, resource))
    }
}
