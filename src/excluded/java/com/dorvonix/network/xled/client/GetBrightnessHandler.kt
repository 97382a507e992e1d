/*
 * Wraps each brightness result with the caller's function into a GetBrightnessCall and hands it to
 * the client instead of calling the function directly.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BrightnessResponse

class GetBrightnessHandler(
    private val client: XLedClient,
    private val function: (XLedResource<BrightnessResponse>) -> Unit
) : (XLedResource<BrightnessResponse>) -> Unit {
    override fun invoke(it: XLedResource<BrightnessResponse>) {
        client.handleCallback(GetBrightnessCall(function, it))
    }
}
