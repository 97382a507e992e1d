/*
 * When a client lookup finishes, reports the host address, the client's bssid and the network
 * name; a null client falls back to the fixed bssid.
 */
package com.dorvonix.network.xled.client

internal class DiscoverLoginEndpointCallback(private val listener: NetworkClient.DiscoverLoginResponseListener,
    private val hostAddress: String?,
    private val networkName: String?) : (XLedClient?) -> Unit {

    override operator fun invoke(client: XLedClient?) {
        listener.onSuccess(hostAddress, client?.bssid ?: "00:00:00:00:00:00", networkName)
    }
}
