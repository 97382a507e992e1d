/*
 * Adapts a generic status callback: each BaseResponse result is wrapped with the caller's callback
 * in a StatusDelivery and passed to the client's handleCallback.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class StatusCallback(private val client: XMusicClient,
                              private val callback: (XLedResource<BaseResponse>) -> Unit
) : ((XLedResource<BaseResponse>) -> Unit) {

    override fun invoke(it: XLedResource<BaseResponse>) {
        client.handleCallback(StatusDelivery(callback, it))
    }

}
