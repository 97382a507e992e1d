package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Set brightness request callback.
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class SetBrightnessHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<BaseResponse>) -> Unit
) : (XLedResource<BaseResponse>) -> Unit {
    /**
     * Never calls the wrapped callback directly. Delivery is left to client.handleCallback via the
     * wrapper.
     */
    override fun invoke(resource: XLedResource<BaseResponse>) =
        client.handleCallback(SetBrightnessDelivery(callback, resource))
}
