/*
 * Adapts an LED mode listener into a callback that receives a LedMode built from the response
 * mode, or null when the request fails.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetLedModeResponse
import com.dorvonix.model.network.response.LedMode

class LedModeForSummaryListener(private val callback: (LedMode?) -> Unit) : NetworkClient.LedModeResponseListener {
    override fun onError(exception: Exception?) {
        callback.invoke(null)
    }

    override fun onSuccess(response: GetLedModeResponse?) {
        // A null response still yields a LedMode, with a null mode.
        val result = LedMode(response?.mode, null)
        callback.invoke(result)
    }
}
