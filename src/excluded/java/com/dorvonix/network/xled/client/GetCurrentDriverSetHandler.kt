/*
 * Forwards every driver set result, whether it succeeded or not, to the client as a
 * GetCurrentDriverSetCall that pairs it with the supplied function.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetCurrentDriverSetResponse

class GetCurrentDriverSetHandler(
    private val client: XLedClient,
    private val function: (XLedResource<GetCurrentDriverSetResponse>) -> Unit
) : (XLedResource<GetCurrentDriverSetResponse>) -> Unit {
    override fun invoke(it: XLedResource<GetCurrentDriverSetResponse>) {
        client.handleCallback(GetCurrentDriverSetCall(function, it))
    }
}
