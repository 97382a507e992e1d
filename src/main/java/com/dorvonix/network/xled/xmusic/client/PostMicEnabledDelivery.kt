/*
 * Holds a mic enabled result together with its callback, so delivery can run later as a
 * no-argument function that passes the stored resource unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource

internal class PostMicEnabledDelivery(private val callback: (XLedResource<MicEnabledResponse>) -> Unit,
                                      private val resource: XLedResource<MicEnabledResponse>
) : () -> Unit {

    override fun invoke() {
        callback(resource)
    }

}
