package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Callback for [XLedClient.postMicConfig].
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class PostMicConfigHandler(
    private val client: XLedClient,
    private val callback: XLedCallback<BaseResponse>
) : XLedCallback<BaseResponse> {

    /**
     * Success and error results take the same path: wrap in a delivery, then hand it to
     * client.handleCallback.
     */
    override fun invoke(resource: XLedResource<BaseResponse>) =
        client.handleCallback(PostMicConfigDelivery(callback, resource))
}
