package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.NetworkStatusResponse

/**
 * Delivers a network status response resource to the caller on the client handler.
 */
internal class NetworkStatusDelivery(
    private val callback: (XLedResource<NetworkStatusResponse>) -> Unit,
    private val resource: XLedResource<NetworkStatusResponse>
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
