/*
 * Adapts a brightness listener to one nullable Filter callback: an error yields null, and a
 * success wraps the brightness in an enabled brightness Filter.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.Config
import com.dorvonix.model.network.response.ConfigMode
import com.dorvonix.model.network.response.Filter
import com.dorvonix.model.network.response.FilterValue

class BrightnessForSummaryCallback(private val callback: (Filter?) -> Unit) : NetworkClient.BrightnessResponseListener {

    override fun onError(exception: Exception?) {
        // The exception is dropped, so the caller only learns that the request failed.
        callback(null)
    }

    override fun onSuccess(brightness: Int) {
        callback(Filter(Config(ConfigMode.ENABLED, brightness), FilterValue.BRIGHTNESS))
    }
}
