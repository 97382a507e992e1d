/*
 * When invoked, calls the stored function with the held gestalt resource and discards the Boolean
 * that the function returns.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GestaltResponse

class GestaltResourceCall(
    private val function: (XLedResource<GestaltResponse>) -> Boolean,
    private val resource: XLedResource<GestaltResponse>
) : () -> Unit {
    override fun invoke() {
        function(resource)
    }
}
