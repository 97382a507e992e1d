package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.NetworkStatusResponse

/**
 * Routes a network status response result back through the XLedClient handler before calling the provided callback.
 */
internal class NetworkStatusResultHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<NetworkStatusResponse>) -> Unit
) : (XLedResource<NetworkStatusResponse>) -> Unit {

    override fun invoke(resource: XLedResource<NetworkStatusResponse>) {
        // The callback goes into a delivery, so it runs only where handleCallback runs it and
        // never directly from this handler.
        client.handleCallback(NetworkStatusDelivery(callback, resource))
    }
}
