/*
 * Passes each network status result through the client's handleCallback as a
 * PostNetworkStatusDelivery, then sends a follow-up mic enabled request.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.request.MicEnabledRequest
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.XLedResource

internal class PostNetworkStatusCallback(private val client: XMusicClient,
                                         private val callback: (XLedResource<NetworkStatusResponse>) -> Unit
) : ((XLedResource<NetworkStatusResponse>) -> Unit) {

    override fun invoke(r: XLedResource<NetworkStatusResponse>) {
        client.handleCallback(PostNetworkStatusDelivery(callback, r))
        // Runs for every status result, success or error, after the delivery is handed off; its
        // reply goes to a no-op object and is discarded.
        client.postMicEnabled(MicEnabledRequest(1), PostNetworkStatusMicEnabledIgnorer)
    }

}
