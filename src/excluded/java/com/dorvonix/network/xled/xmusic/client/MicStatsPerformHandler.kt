/*
 * Wraps the result of a microphone stats request in a MicStatsPerformTask and passes it to the
 * client's handleCallback, so the callback is not called directly here.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.MicStatsResponse
import com.dorvonix.network.xled.client.XLedResource

internal class MicStatsPerformHandler(private val client: XMusicClient, private val callback: (XLedResource<MicStatsResponse>) -> Unit) : (XLedResource<MicStatsResponse>) -> Unit{
    override fun invoke(result: XLedResource<MicStatsResponse>) {
        client.handleCallback(MicStatsPerformTask(callback = callback, resource = result))
    }
}
