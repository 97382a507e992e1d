/*
 * Wraps the result of a network status request in a NetworkStatusPerformTask and passes it to the
 * client's handleCallback, so the callback is not called directly here.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.XLedResource

internal class NetworkStatusPerformHandler(private val client: XMusicClient,private val callback: (XLedResource<NetworkStatusResponse>) -> Unit) : (XLedResource<NetworkStatusResponse>) -> Unit{
    override fun invoke(result: XLedResource<NetworkStatusResponse>) {
        client.handleCallback(NetworkStatusPerformTask(callback, result))
    }
}
