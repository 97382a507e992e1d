/*
 * Turns UDP discovery results into listener successes, and can look up the client first. It shares
 * NetworkClient's discovery flag and host list with the music handler, so a host already reported
 * is skipped unless justFirst is set. An error restarts discovery only while the flag is still on.
 */
package com.dorvonix.network.xled.client

import android.content.Context

import com.dorvonix.core.Session
import com.dorvonix.core.manager.network.UDPProtocolManager
import com.dorvonix.util.TLog

import java.util.ArrayList

class DiscoverLoginEndpointResponse(private val justFirst: Boolean,
    private val fetchClient: Boolean,
    private val listener: NetworkClient.DiscoverLoginResponseListener,
    private val context: Context
) : UDPProtocolManager.DiscoveryEndpointResponse {

    override fun onDiscoveredEndpoint(
        hostAddress: String?,
        bssid: String?,
        networkName: String
    ) {
        TLog.log(this, "onDiscoveredEndpoint() mDiscovering=${NetworkClient.mDiscovering} justFirst=$justFirst")
        // With justFirst, the first endpoint switches discovery off, so a later error is not
        // retried; otherwise the flag stays on.
        NetworkClient.mDiscovering = !justFirst
        TLog.log(this, "onDiscoveredEndpoint() hostAddress=$hostAddress bssid=$bssid")
        if (NetworkClient.hostDiscoveryList == null) {
            NetworkClient.hostDiscoveryList = ArrayList()
        }
        // justFirst lets a listed host through again, and that host is then added to the list a
        // second time.
        if ((NetworkClient.hostDiscoveryList?.contains(hostAddress) == false || justFirst) && hostAddress != null) {
            NetworkClient.hostDiscoveryList?.add(hostAddress)
            // The client is looked up only when fetchClient is set and the bssid is missing or
            // differs from the fixed zero bssid; otherwise success is reported at once.
            if (fetchClient && (bssid == null || !bssid.equals(
                    "00:00:00:00:00:00",
                    ignoreCase = true
                ))
            ) {
                Session.getClientAsync(bssid, hostAddress,
                    DiscoverLoginEndpointCallback(
                        listener,
                        hostAddress,
                        networkName
                    )
                )
            } else {
                listener.onSuccess(
                    hostAddress,
                    bssid ?: "00:00:00:00:00:00",
                    networkName
                )
            }
        }
    }

    override fun onError(exception: java.lang.Exception?) {
        TLog.log(this, "onError()", exception)
        if (NetworkClient.mDiscovering) {
            // Retries only while discovery is still on, so with justFirst an error that comes
            // after an endpoint was found ends the discovery.
            NetworkClient.waitAndRetryDiscoverEndpoint(context, justFirst, fetchClient, listener)
        }
    }
}
