package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MicSampleResponse

/**
 * Callback for [XLedClient.micSample].
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class MicSampleHandler(
    private val client: XLedClient,
    private val callback: (response: XLedResource<MicSampleResponse>) -> Unit
) : (XLedResource<MicSampleResponse>) -> Unit {

    /**
     * Does not call the wrapped callback directly. It passes the result to client.handleCallback
     * inside a delivery object.
     */
    override fun invoke(resource: XLedResource<MicSampleResponse>) =
        client.handleCallback(MicSampleDelivery(callback, resource))
}
