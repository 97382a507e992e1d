package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.NetworkScanResultsResponse

/**
 * Network scan results request callback.
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class NetworkScanResultsHandler(
    private val client: XLedClient,
    private val callback: XLedCallback<NetworkScanResultsResponse>
) : XLedCallback<NetworkScanResultsResponse> {

    /**
     * Does not inspect the resource. Running the wrapped callback is left to client.handleCallback
     * through the delivery.
     */
    override fun invoke(resource: XLedResource<NetworkScanResultsResponse>) =
        client.handleCallback(NetworkScanResultsDelivery(callback, resource))
}
