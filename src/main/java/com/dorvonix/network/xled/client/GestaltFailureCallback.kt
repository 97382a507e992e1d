/*
 * A no-argument task that, when run, hands the stored failed gestalt response to the callback and
 * discards its Boolean result.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GestaltResponse

internal class GestaltFailureCallback(private val callback: (XLedResource<GestaltResponse>) -> Boolean,
                                      private val response: XLedResource<GestaltResponse>) : () -> Unit {
    override fun invoke() {
        callback.invoke(response)
    }
}
