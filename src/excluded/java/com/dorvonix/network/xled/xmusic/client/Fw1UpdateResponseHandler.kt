/*
 * Passes a finished firmware-1 update result on to the caller. It wraps the result in
 * Fw1UpdateResultAction and hands that to client.handleCallback for delivery.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class Fw1UpdateResponseHandler(
    private val client: XMusicClient,
    private val callback: (XLedResource<BaseResponse>) -> Unit
) : (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(resource: XLedResource<BaseResponse>) {
        client.handleCallback(Fw1UpdateResultAction(callback, resource))
    }
}
