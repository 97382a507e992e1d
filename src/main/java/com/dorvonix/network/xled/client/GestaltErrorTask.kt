/*
 * When run, reports a fixed gestalt error resource to the callback, discarding the Boolean the
 * callback returns.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GestaltResponse

internal class GestaltErrorTask(private val callback: (XLedResource<GestaltResponse>) -> Boolean) : () -> Unit {
    override fun invoke() {
        callback.invoke(XLedResource.error("Error with gestalt"))
    }
}
