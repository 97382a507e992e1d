/*
 * Defers delivery of a brightness result: each time it is invoked, it passes the captured result
 * to the captured function once.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.BrightnessResponse

class GetBrightnessCall(
    private val function: (XLedResource<BrightnessResponse>) -> Unit,
    private val response: XLedResource<BrightnessResponse>
) : () -> Unit {
    override fun invoke() {
        function(response)
    }
}
