package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.NetworkStatusResponse

/**
 * Post network status request callback.
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class PostNetworkStatusHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<NetworkStatusResponse>) -> Unit
) : (XLedResource<NetworkStatusResponse>) -> Unit {

    /**
     * Does not check the resource for errors. Every outcome goes through client.handleCallback
     * wrapped in a delivery.
     */
    override fun invoke(resource: XLedResource<NetworkStatusResponse>) =
        client.handleCallback(PostNetworkStatusDelivery(callback, resource))
}
