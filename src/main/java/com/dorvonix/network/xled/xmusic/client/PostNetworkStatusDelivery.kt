/*
 * Holds a network status result with its callback, so delivery can run later as a no-argument
 * function that passes the stored resource unchanged.
 */
package com.dorvonix.network.xled.xmusic.client

import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.XLedResource

internal class PostNetworkStatusDelivery(private val callback: (XLedResource<NetworkStatusResponse>) -> Unit,
                                         private val resource: XLedResource<NetworkStatusResponse>
) : () -> Unit {

    override fun invoke() {
        callback(resource)
    }

}
