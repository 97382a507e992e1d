/*
 * Passes a firmware version response on to the caller. It wraps the response in
 * GetFirmwareVersionResultAction and queues that through client.handleCallback.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.dorvonix.network.xled.client.XLedResource

internal class GetFirmwareVersionResponseHandler(
    private val client: XMusicClient,
    private val callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit
) : (XLedResource<GetFirmwareVersionResponse>) -> Unit {
    override fun invoke(resource: XLedResource<GetFirmwareVersionResponse>) {
        client.handleCallback(GetFirmwareVersionResultAction(callback, resource))
    }
}
