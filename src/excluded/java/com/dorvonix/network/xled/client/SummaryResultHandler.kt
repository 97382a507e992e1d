package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.SummaryResponse

/**
 * Routes a summary response result back through the XLedClient handler before calling the provided callback.
 */
internal class SummaryResultHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<SummaryResponse>) -> Unit
) : (XLedResource<SummaryResponse>) -> Unit {

    override fun invoke(resource: XLedResource<SummaryResponse>) {
        // The callback goes into a delivery, so it runs only where handleCallback runs it and not
        // here.
        client.handleCallback(SummaryDelivery(callback, resource))
    }
}
