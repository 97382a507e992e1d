package com.dorvonix.network.xled.client

import com.android.app.datasource.api.remote.response.BaseResponse

/**
 * Delivers the result of [SetBrightnessHandler] to the client callback.
 *
 * @property callback Client callback.
 * @property resource Network resource.
 */
internal class SetBrightnessDelivery(
    private val callback: (XLedResource<BaseResponse>) -> Unit,
    private val resource: XLedResource<BaseResponse>
) : () -> Unit {
    /**
     * Each invocation calls the callback with the same stored resource.
     */
    override fun invoke() = callback(resource)
}
