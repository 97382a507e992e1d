/*
 * Holds a callback and a mic enabled response. When invoked, it passes the response to the
 * callback, so delivery can be queued as a plain () -> Unit.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource

internal class GetMicEnabledResultAction(
    private val callback: (XLedResource<MicEnabledResponse>) -> Unit,
    private val resource: XLedResource<MicEnabledResponse>
) : () -> Unit {
    override fun invoke() {
        callback(resource)
    }
}
