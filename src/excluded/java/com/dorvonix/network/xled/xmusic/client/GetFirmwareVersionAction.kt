/*
 * Asks the device for its firmware version through clientV1.getFirmwareVersion, as an
 * authenticated network action. The reply is routed through GetFirmwareVersionResponseHandler back
 * to the caller. Version 2 sends nothing, and any version other than 1 or 2 throws IOException.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.dorvonix.network.xled.client.AuthNetworkAction
import com.dorvonix.network.xled.client.XLedResource
import java.io.IOException

class GetFirmwareVersionAction(
    private val client: XMusicClient,
    private val onResult: (XLedResource<GetFirmwareVersionResponse>) -> Unit
) : AuthNetworkAction<GetFirmwareVersionResponse>(onResult) {
    @Throws(IOException::class)
    override fun onPerformRequest(callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit) {
        when (client.version) {
            // The stored token is sent, or an empty string when it is null.
            1.0F -> client.clientV1.getFirmwareVersion(
                client.token ?: "",
                GetFirmwareVersionResponseHandler(client, callback)
            )
            // No request is made for version 2 clients.
            2.0F -> {}
            else -> throw IOException("Invalid client version ${client.version}")
        }
    }
}
