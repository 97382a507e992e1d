package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BaseResponse

/**
 * Delivers the result of [PostMicConfigHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class PostMicConfigDelivery(
    private val callback: XLedCallback<BaseResponse>,
    private val resource: XLedResource<BaseResponse>
) : () -> Unit {

    /**
     * Invoked later by the client. Forwards the captured resource without changing it.
     */
    override fun invoke() = callback(resource)
}
