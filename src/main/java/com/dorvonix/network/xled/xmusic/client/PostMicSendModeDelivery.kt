/*
 * Holds a send mode result with its callback, so delivery can run later as a no-argument function
 * that passes the stored resource unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.SendModeResponse
import com.dorvonix.network.xled.client.XLedResource

internal class PostMicSendModeDelivery(private val callback: (XLedResource<SendModeResponse>) -> Unit,
                                       private val resource: XLedResource<SendModeResponse>
) : () -> Unit {

    override fun invoke() {
        callback(resource)
    }

}
