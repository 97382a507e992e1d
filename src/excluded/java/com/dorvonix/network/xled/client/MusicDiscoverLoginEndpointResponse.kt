/*
 * Mirrors DiscoverLoginEndpointResponse for music clients and shares the same NetworkClient
 * discovery flag and host list. Each new host goes to the music listener, after an optional
 * music-client lookup.
 */
package com.dorvonix.network.xled.client

import android.content.Context

import com.dorvonix.core.Session
import com.dorvonix.core.manager.network.UDPProtocolManager
import com.dorvonix.util.TLog

import java.util.ArrayList

class MusicDiscoverLoginEndpointResponse(private val justFirst: Boolean,
    private val fetchClient: Boolean,
    private val listener: NetworkClient.MusicDiscoverLoginResponseListener,
    private val context: Context) : UDPProtocolManager.DiscoveryEndpointResponse {

    override fun onDiscoveredEndpoint(hostAddress: String?, bssid: String?, networkName: String) {
        TLog.log(this, "onDiscoveredEndpoint() mDiscovering=${NetworkClient.mDiscovering} justFirst=$justFirst")
        // justFirst switches discovery off at the first endpoint, which stops the retry in
        // onError.
        NetworkClient.mDiscovering = !justFirst
        TLog.log(this, "onDiscoveredEndpoint() hostAddress=$hostAddress bssid=$bssid")
        if (NetworkClient.hostDiscoveryList == null) {
            NetworkClient.hostDiscoveryList = ArrayList()
        }
        // A host seen before is skipped unless justFirst is set; a null host address is always
        // ignored.
        if ((NetworkClient.hostDiscoveryList?.contains(hostAddress) == false || justFirst) && hostAddress != null) {
            NetworkClient.hostDiscoveryList?.add(hostAddress)
            // A lookup is made only if fetchClient is set and the bssid is missing or not the
            // fixed zero bssid.
            if (fetchClient && (bssid == null || !bssid.equals("00:00:00:00:00:00", true))) {
                Session.getXMusicClientAsync(bssid, hostAddress, MusicDiscoverLoginEndpointCallback(listener, hostAddress, networkName))
            } else {
                listener.onSuccess(hostAddress, bssid ?: "00:00:00:00:00:00", networkName)
            }
        }
    }

    override fun onError(exception: Exception?) {
        TLog.log(this, "onError()", exception)
        if (NetworkClient.mDiscovering) {
            // Discovery is retried through the music variant so that the same listener type
            // receives later results.
            NetworkClient.waitAndRetryDiscoverEndpointMusic(context, justFirst, fetchClient, listener)
        }
    }
}
