/*
 * Reports the host address, the music client's bssid and the network name; a null client falls
 * back to the fixed bssid.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.network.xled.xmusic.client.XMusicClient

internal class MusicDiscoverLoginEndpointCallback(private val listener: NetworkClient.MusicDiscoverLoginResponseListener,
    private val hostAddress: String?,
    private val networkName: String?) : (XMusicClient?) -> Unit {

    override operator fun invoke(client: XMusicClient?) {
        listener.onSuccess(hostAddress, client?.bssid ?: "00:00:00:00:00:00", networkName)
    }
}
