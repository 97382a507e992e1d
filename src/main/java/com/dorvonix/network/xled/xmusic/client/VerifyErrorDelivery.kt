/*
 * Deferred action that, when run, reports failure to the callback with a newly built error
 * resource carrying a fixed message and no response.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.VerifyResponse
import com.dorvonix.network.xled.client.XLedResource

internal class VerifyErrorDelivery(private val callback: (XLedResource<VerifyResponse>) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(
            XLedResource.error("Error with verify")
        )
    }
}
