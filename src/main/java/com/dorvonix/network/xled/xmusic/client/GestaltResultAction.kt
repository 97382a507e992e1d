/*
 * Holds a callback and a gestalt result. When invoked, it passes the result to the callback and
 * discards the Boolean the callback returns.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.network.xled.client.XLedResource

internal class GestaltResultAction(
    private val callback: (XLedResource<GestaltResponse>) -> Boolean,
    private val resource: XLedResource<GestaltResponse>
) : () -> Unit {
    override fun invoke() {
        callback(resource)
    }
}
