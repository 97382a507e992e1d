/*
 * A deferred action that pairs a network scan result with its callback; NetworkScanPerformHandler
 * builds it, and running it delivers the result unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource

internal class NetworkScanPerformTask(private val callback: (XLedResource<BaseResponse>) -> Unit, private val resource: XLedResource<BaseResponse>) : () -> Unit {
    override fun invoke() = callback.invoke(resource)
}
