package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Callback for [XLedClient.rtFrame].
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class RtFrameHandler(
    private val client: XLedClient,
    private val callback: XLedCallback<BaseResponse>
) : XLedCallback<BaseResponse> {

    /**
     * The resource is not inspected. It is wrapped in a delivery and passed to
     * client.handleCallback.
     */
    override fun invoke(resource: XLedResource<BaseResponse>) =
        client.handleCallback(RtFrameDelivery(callback, resource))
}
