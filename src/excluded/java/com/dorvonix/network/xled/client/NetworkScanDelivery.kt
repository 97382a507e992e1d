package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Delivers the result of [NetworkScanHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class NetworkScanDelivery(
    private val callback: XLedCallback<BaseResponse>,
    private val resource: XLedResource<BaseResponse>
) : () -> Unit {

    /**
     * Runs with no arguments because the callback and resource were captured at construction.
     */
    override fun invoke() = callback(resource)
}
