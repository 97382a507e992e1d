/*
 * A deferred action that pairs a network scan results response with its callback; running it
 * passes the stored resource to the callback exactly as it was received.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.NetworkScanResultsResponse
import com.dorvonix.network.xled.client.XLedResource

internal class NetworkScanResultsPerformTask(private val callback: (XLedResource<NetworkScanResultsResponse>) -> Unit, private val resource: XLedResource<NetworkScanResultsResponse>) : () -> Unit {
    override fun invoke() = callback.invoke(resource)
}
