/*
 * Holds a callback and a firmware version response. When invoked, it passes the response to the
 * callback, so delivery can be queued as a plain () -> Unit.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.dorvonix.network.xled.client.XLedResource

internal class GetFirmwareVersionResultAction(
    private val callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit,
    private val resource: XLedResource<GetFirmwareVersionResponse>
) : () -> Unit {
    override fun invoke() {
        callback(resource)
    }
}
