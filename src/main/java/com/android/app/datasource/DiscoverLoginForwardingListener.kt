/*
 * Adapts a discovery-login listener to a two-string callback: a success forwards the host and
 * network name, and an error is only debug-logged.
 */
package com.android.app.datasource

import com.android.app.datasource.xled.client.NetworkClient
import timber.log.Timber

class DiscoverLoginForwardingListener(private val callback: Function2<String?, String?, Unit>) :
    NetworkClient.DiscoverLoginResponseListener {

    override fun onError(e: Exception?) {
        Timber.tag("DeviceLocalDataSource").d(e, "discoverLogin: error")
    }

    override fun onSuccess(host: String, networkName: String?) {
        callback.invoke(host, networkName)
    }

}
