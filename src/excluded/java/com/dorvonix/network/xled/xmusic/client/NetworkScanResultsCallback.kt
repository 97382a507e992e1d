/*
 * Adapts a network scan results callback: each result is paired with the caller's callback in a
 * NetworkScanResultsDelivery and passed to the client's handleCallback instead of being delivered
 * directly.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.network.xled.client.XLedResource

internal class NetworkScanResultsCallback(private val client: XMusicClient,
                                          private val callback: (XLedResource<NetworkScanResultsResponse>) -> Unit
) : ((XLedResource<NetworkScanResultsResponse>) -> Unit) {

    override fun invoke(it: XLedResource<NetworkScanResultsResponse>) {
        client.handleCallback(NetworkScanResultsDelivery(callback, it))
    }

}
