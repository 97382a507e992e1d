/*
 * Holds a verify result with its callback, so delivery can run later as a no-argument function
 * that passes the stored resource through unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.VerifyResponse
import com.dorvonix.network.xled.client.XLedResource

internal class VerifyResultDelivery(private val callback: (XLedResource<VerifyResponse>) -> Unit,
                                    private val resource: XLedResource<VerifyResponse>
) : () -> Unit {

    override fun invoke() {
        callback(resource)
    }

}
