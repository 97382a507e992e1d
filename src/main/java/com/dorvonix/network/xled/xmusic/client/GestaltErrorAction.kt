/*
 * When invoked, it hands the callback an XLedResource error built from a fixed gestalt message.
 * The Boolean the callback returns is discarded.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.network.xled.client.XLedResource

internal class GestaltErrorAction(
    private val callback: (XLedResource<GestaltResponse>) -> Boolean
) : () -> Unit {
    override fun invoke() {
        callback(XLedResource.error("Error with gestalt"))
    }
}
