/*
 * Passes a finished firmware update result on to the caller. It wraps the result in
 * FwUpdateResultAction and hands that to client.handleCallback for delivery.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class FwUpdateResponseHandler(
    private val client: XMusicClient,
    private val callback: (XLedResource<BaseResponse>) -> Unit
) : (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(resource: XLedResource<BaseResponse>) {
        client.handleCallback(FwUpdateResultAction(callback, resource))
    }
}
