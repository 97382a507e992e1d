package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MicSampleResponse

/**
 * Delivers the result of [MicSampleHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class MicSampleDelivery(
    private val callback: (response: XLedResource<MicSampleResponse>) -> Unit,
    private val resource: XLedResource<MicSampleResponse>
) : () -> Unit {
    /**
     * Forwards the stored resource unchanged when the client runs this delivery.
     */
    override fun invoke() = callback(resource)
}
