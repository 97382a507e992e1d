/*
 * A deferred action that pairs a microphone stats result with its callback; MicStatsPerformHandler
 * builds it, and running it delivers the result unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.MicStatsResponse
import com.dorvonix.network.xled.client.XLedResource

internal class MicStatsPerformTask(private val callback: (XLedResource<MicStatsResponse>) -> Unit, private val resource: XLedResource<MicStatsResponse>) : () -> Unit {
    override fun invoke() = callback.invoke(resource)
}
