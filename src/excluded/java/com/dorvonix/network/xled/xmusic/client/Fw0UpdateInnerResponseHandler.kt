/*
 * Passes a finished inner firmware-0 update result on to the caller. It wraps the result in
 * Fw0UpdateInnerResultAction and hands that to client.handleCallback for delivery.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class Fw0UpdateInnerResponseHandler(
    private val client: XMusicClient,
    private val callback: (XLedResource<BaseResponse>) -> Unit
) : (XLedResource<BaseResponse>) -> Unit {
    override fun invoke(resource: XLedResource<BaseResponse>) {
        client.handleCallback(Fw0UpdateInnerResultAction(callback, resource))
    }
}
