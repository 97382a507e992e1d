package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.SummaryResponse

/**
 * Delivers a summary response resource to the caller on the client handler.
 */
internal class SummaryDelivery(
    private val callback: (XLedResource<SummaryResponse>) -> Unit,
    private val resource: XLedResource<SummaryResponse>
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
