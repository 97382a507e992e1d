/*
 * Adapts music discovery-login responses to the callback: a success passes the host and the
 * non-null network name, and an error is only debug-logged and never forwarded.
 */
package com.android.app.datasource

import com.android.app.datasource.xled.client.NetworkClient
import timber.log.Timber

class MusicDiscoverLoginForwardingListener(private val callback: Function2<String?, String?, Unit>) :
    NetworkClient.MusicDiscoverLoginResponseListener {

    override fun onError(e: Exception?) {
        Timber.tag("DeviceLocalDataSource").d(e, "discoverLoginDorvonixMusic: error")
    }

    override fun onSuccess(host: String, networkName: String) {
        callback.invoke(host, networkName)
    }

}
