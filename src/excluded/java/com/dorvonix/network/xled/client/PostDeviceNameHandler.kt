package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.DeviceNameResponse

/**
 * Post device name request callback.
 *
 * @property client XLed client.
 * @property callback The callback to wrap.
 * @constructor XLed request callback.
 */
internal class PostDeviceNameHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<DeviceNameResponse>) -> Unit
) : (XLedResource<DeviceNameResponse>) -> Unit {

    /**
     * This handler never calls the wrapped callback itself. It gives client.handleCallback a
     * delivery instead.
     */
    override fun invoke(resource: XLedResource<DeviceNameResponse>) =
        client.handleCallback(PostDeviceNameDelivery(callback, resource))
}
