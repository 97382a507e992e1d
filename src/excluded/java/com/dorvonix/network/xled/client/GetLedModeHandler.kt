/*
 * Passes each LED mode result unchanged, bound to the function in a GetLedModeCall, to the
 * client's handleCallback without looking at it first.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetLedModeResponse

class GetLedModeHandler(
    private val client: XLedClient,
    private val function: (XLedResource<GetLedModeResponse>) -> Unit
) : (XLedResource<GetLedModeResponse>) -> Unit {
    override fun invoke(it: XLedResource<GetLedModeResponse>) {
        client.handleCallback(GetLedModeCall(function, it))
    }
}
