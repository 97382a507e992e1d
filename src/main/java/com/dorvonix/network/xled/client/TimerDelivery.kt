/*
 * Carries a timer response resource and its callback; invoking it passes that same resource to the
 * callback unchanged.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetTimerResponse

internal class TimerDelivery(
    private val callback: (XLedResource<GetTimerResponse>) -> Unit,
    private val resource: XLedResource<GetTimerResponse>
) : () -> Unit {

    override fun invoke() {
        callback(resource)
    }
}
