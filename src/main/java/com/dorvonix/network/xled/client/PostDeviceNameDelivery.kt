package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.DeviceNameResponse

/**
 * Delivers the result of [PostDeviceNameHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class PostDeviceNameDelivery(
    private val callback: (XLedResource<DeviceNameResponse>) -> Unit,
    private val resource: XLedResource<DeviceNameResponse>
) : () -> Unit {

    /**
     * Plain forwarding call. The resource is passed exactly as the handler received it.
     */
    override fun invoke() = callback(resource)
}
