package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MusicDriversResponse

/**
 * Routes a music drivers response result back through the XLedClient handler before calling the provided callback.
 */
internal class MusicDriversResultHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<MusicDriversResponse>) -> Unit
) : (XLedResource<MusicDriversResponse>) -> Unit {

    override fun invoke(resource: XLedResource<MusicDriversResponse>) {
        // The callback goes into a delivery, so it runs only where handleCallback runs it and
        // never directly from this handler.
        client.handleCallback(MusicDriversDelivery(callback, resource))
    }
}
