/*
 * Wraps the result of a network scan request in a NetworkScanPerformTask and passes it to the
 * client's handleCallback, so the callback is not called directly here.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class NetworkScanPerformHandler(private val client: XMusicClient, private val callback: (XLedResource<BaseResponse>) -> Unit) : (XLedResource<BaseResponse>) -> Unit{
    override fun invoke(result: XLedResource<BaseResponse>) {
        client.handleCallback(NetworkScanPerformTask(callback = callback, resource = result))
    }
}
