/*
 * Takes a network status result and, when it succeeded with data, copies its mode into the held
 * gestalt resource before handing a success callback to the client. Null data and a failed result
 * each produce their own callback type instead.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.model.network.response.NetworkStatusResponse

class GestaltNetworkStatusHandler(
    private val client: XLedClient,
    private val resource: XLedResource<GestaltResponse>,
    private val function: (XLedResource<GestaltResponse>) -> Boolean
) : (XLedResource<NetworkStatusResponse>) -> Unit {
    override fun invoke(networkStatusResult: XLedResource<NetworkStatusResponse>) {
        if (networkStatusResult.isSuccess) {
            networkStatusResult.data?.let {
                val mode = it.mode
                // Because of the safe call, the mode is silently dropped when the gestalt resource
                // has no data, but the success callback is still sent.
                resource.data?.networkMode = mode
                client.handleCallback(
                    GestaltSuccessCallback(function, resource)
                )
            } ?: client.handleCallback(
                GestaltNullDataCallback(function, resource)
            )
        } else {
            client.handleCallback(GestaltFailureCallback(function, resource))
        }
    }
}
