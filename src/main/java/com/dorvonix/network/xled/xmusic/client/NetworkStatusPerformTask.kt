/*
 * A deferred action that pairs a network status result with its callback;
 * NetworkStatusPerformHandler builds it, and running it delivers the result unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.XLedResource

internal class NetworkStatusPerformTask(private val callback: (XLedResource<NetworkStatusResponse>) -> Unit, private val resource: XLedResource<NetworkStatusResponse>) : () -> Unit {
    override fun invoke() = callback.invoke(resource)
}
