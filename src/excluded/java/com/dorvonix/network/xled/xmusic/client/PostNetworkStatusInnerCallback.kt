/*
 * Adapts a network status callback: each result is paired with the caller's callback in a
 * PostNetworkStatusInnerDelivery and handed to the client's handleCallback, with no follow-up
 * request.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.XLedResource

internal class PostNetworkStatusInnerCallback(private val client: XMusicClient,
                                              private val callback: (XLedResource<NetworkStatusResponse>) -> Unit
) : ((XLedResource<NetworkStatusResponse>) -> Unit) {

    override fun invoke(it: XLedResource<NetworkStatusResponse>) {
        client.handleCallback(PostNetworkStatusInnerDelivery(callback, it))
    }

}
