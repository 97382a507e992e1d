package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.NetworkScanResultsResponse

/**
 * Delivers the result of [NetworkScanResultsHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class NetworkScanResultsDelivery(
    private val callback: XLedCallback<NetworkScanResultsResponse>,
    private val resource: XLedResource<NetworkScanResultsResponse>
) : () -> Unit {
    /**
     * Each invocation calls the callback again with the same stored resource.
     */
    override fun invoke() = callback(resource)
}
