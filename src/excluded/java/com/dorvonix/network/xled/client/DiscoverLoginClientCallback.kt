/*
 * Reports the host address and the fetched client's bssid with no network name; a null client
 * gives the fixed fallback bssid.
 */
package com.dorvonix.network.xled.client

internal class DiscoverLoginClientCallback(private val listener: NetworkClient.DiscoverLoginResponseListener,
    private val hostAddress : String) : (XLedClient?) -> Unit {

    override operator fun invoke(client: XLedClient?) {
        listener.onSuccess(hostAddress, client?.bssid ?: "00:00:00:00:00:00", null)
    }
}
