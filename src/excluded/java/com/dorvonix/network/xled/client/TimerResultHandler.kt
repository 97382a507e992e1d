/*
 * Wraps each incoming timer response resource with the caller's callback in a TimerDelivery and
 * hands it to the client's handleCallback, rather than calling the callback directly.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetTimerResponse

internal class TimerResultHandler(
    private val client: XLedClient,
    private val callback: (XLedResource<GetTimerResponse>) -> Unit
) : (XLedResource<GetTimerResponse>) -> Unit {

    override fun invoke(resource: XLedResource<GetTimerResponse>) {
        client.handleCallback(TimerDelivery(callback, resource))
    }
}
