/*
 * Adapts a mic enabled callback: each incoming result is wrapped with the caller's callback in a
 * PostMicEnabledDelivery and routed through the client's handleCallback.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource

internal class PostMicEnabledCallback(private val client: XMusicClient,
                                      private val callback: (XLedResource<MicEnabledResponse>) -> Unit
) : ((XLedResource<MicEnabledResponse>) -> Unit) {

    override fun invoke(it: XLedResource<MicEnabledResponse>) {
        client.handleCallback(PostMicEnabledDelivery(callback, it))
    }

}
