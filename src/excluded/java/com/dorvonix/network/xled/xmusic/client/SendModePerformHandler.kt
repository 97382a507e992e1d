/*
 * Wraps the result of a send-mode request in a SendModePerformTask and passes it to the client's
 * handleCallback, so the callback is not called directly here.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.SendModeResponse
import com.dorvonix.network.xled.client.XLedResource

internal class SendModePerformHandler(private val client : XMusicClient, private val callback: (XLedResource<SendModeResponse>) -> Unit) : (XLedResource<SendModeResponse>) -> Unit{
    override fun invoke(result: XLedResource<SendModeResponse>) {
        client.handleCallback(SendModePerformTask(callback = callback, resource = result))
    }
}
