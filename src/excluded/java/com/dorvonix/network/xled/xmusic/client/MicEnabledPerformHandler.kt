/*
 * Wraps the result of a microphone-enabled request in a MicEnabledPerformTask and passes it to the
 * client's handleCallback, so the callback is not called directly here.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource

internal class MicEnabledPerformHandler(private val client: XMusicClient, private val callback: (XLedResource<MicEnabledResponse>) -> Unit) : (XLedResource<MicEnabledResponse>) -> Unit{
    override fun invoke(result: XLedResource<MicEnabledResponse>) {
        client.handleCallback(MicEnabledPerformTask(callback = callback, resource = result))
    }
}
