/*
 * Turns a firmware version result into a GetFirmwareVersionCall that carries the supplied
 * function, then hands it to the client so the function receives the unchanged result.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetFirmwareVersionResponse

class GetFirmwareVersionHandler(
    private val client: XLedClient,
    private val function: (XLedResource<GetFirmwareVersionResponse>) -> Unit
) : (XLedResource<GetFirmwareVersionResponse>) -> Unit {
    override fun invoke(it: XLedResource<GetFirmwareVersionResponse>) {
        client.handleCallback(
            GetFirmwareVersionCall(function, it)
        )
    }
}
