/*
 * Adapts a mic send mode callback: each result is bundled with the caller's callback into a
 * PostMicSendModeDelivery and routed through the client's handleCallback.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.SendModeResponse
import com.dorvonix.network.xled.client.XLedResource

internal class PostMicSendModeCallback(private val client: XMusicClient,
                                       private val callback: ((XLedResource<SendModeResponse>) -> Unit)
) : (XLedResource<SendModeResponse>) -> Unit {

    override fun invoke(it: XLedResource<SendModeResponse>) {
        client.handleCallback(PostMicSendModeDelivery(callback, it))
    }

}
