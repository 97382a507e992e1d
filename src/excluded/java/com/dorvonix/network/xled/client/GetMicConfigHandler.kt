/*
 * Pairs each mic filters result with the caller's function in a GetMicConfigCall and hands it to
 * the client without checking whether it succeeded.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.MicFiltersResponse

class GetMicConfigHandler(
    private val client: XLedClient,
    private val function: (XLedResource<MicFiltersResponse>) -> Unit
) : (XLedResource<MicFiltersResponse>) -> Unit {
    override fun invoke(it: XLedResource<MicFiltersResponse>) {
        client.handleCallback(GetMicConfigCall(function, it))
    }
}
