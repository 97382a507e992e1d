package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Network scan request callback.
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class NetworkScanHandler(
    private val client: XLedClient,
    private val callback: XLedCallback<BaseResponse>
) : XLedCallback<BaseResponse> {

    /**
     * Every result, success or error, is wrapped in a delivery and handed to
     * client.handleCallback.
     */
    override fun invoke(resource: XLedResource<BaseResponse>) =
        client.handleCallback(NetworkScanDelivery(callback, resource))
}
