package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Delivers the result of [RtFrameHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class RtFrameDelivery(
    private val callback: XLedCallback<BaseResponse>,
    private val resource: XLedResource<BaseResponse>
) : () -> Unit {

    /**
     * Forwards the stored resource unchanged when the client runs this delivery.
     */
    override fun invoke() = callback(resource)
}
