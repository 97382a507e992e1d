/*
 * Runs UDP endpoint discovery through UDPProtocolManager and hands each found host address and
 * network name to a caller's listener. Two entry points start discovery, one passing false and one
 * passing true to discoveryEndpoint. They share the found-host list and the mDiscovering flag, and
 * stop resets both and halts the protocol manager. After a discovery error the client sleeps
 * WAIT_TIME milliseconds and starts discovery again while mDiscovering is still true. Public
 * methods lock the instance and then mutexDiscovering, and the retry helpers also take the
 * instance lock, so calls from different threads run one at a time.
 */
package com.android.app.datasource.xled.client

import android.content.Context

import com.android.app.manager.network.UDPManager
import com.android.app.manager.network.UDPProtocolManager

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class NetworkClient @Inject constructor(
    private val udpManager: UDPManager,
    private val udpProtocolManager: UDPProtocolManager,
) {

    /**
     * Hosts already reported since the last stop. It is created on the first answer and set to
     * null by stop, so a later discovery reports the same hosts again.
     */
    private var hostDiscoveryList: MutableList<String>? = null

    /**
     * Decides whether an error triggers a retry. discoverLogin sets it, and stop or the first
     * answer under justFirst clears it.
     */
    private var mDiscovering = false

    private val mutexDiscovering = Object()

    private fun waitAndRetryDiscoverEndpoint(
        justFirst: Boolean,
        listener: DiscoverLoginResponseListener
    ) {
        try {
            // WAIT_TIME is 15, so each retry follows a 15 ms pause, and an interrupt only ends the
            // pause early.
            Thread.sleep(WAIT_TIME)
        } catch (ignore: InterruptedException) {
        }
        synchronized(this) {
            // Checked after the pause, so a stop made during the sleep prevents the restart.
            if (mDiscovering) {
                discoverLogin(justFirst, listener)
            }
        }
    }

    private fun waitAndRetryDiscoverEndpointMusic(
        context: Context?,
        justFirst: Boolean,
        listener: MusicDiscoverLoginResponseListener
    ) {
        try {
            Thread.sleep(WAIT_TIME)
        } catch (ignore: InterruptedException) {
        }
        synchronized(this) {
            if (mDiscovering) {
                discoverLoginDorvonixMusic(context, justFirst, listener)
            }
        }
    }

    @Synchronized
    fun discoverLogin(justFirst: Boolean, listener: DiscoverLoginResponseListener) {
        synchronized(mutexDiscovering) {
            mDiscovering = true
            udpProtocolManager.discoveryEndpoint(udpManager, false, object : UDPProtocolManager.DiscoveryEndpointResponse {
                override fun onDiscoveredEndpoint(hostAddress: String?, networkName: String) {
                    Timber.tag(TAG).d("onDiscoveredEndpoint() mDiscovering=$mDiscovering justFirst=$justFirst")

                    // With justFirst, the first answer turns retries off. Without it, discovery
                    // stays active and later answers keep arriving.
                    mDiscovering = !justFirst

                    Timber.tag(TAG).d("onDiscoveredEndpoint() hostAddress=$hostAddress")

                    if (hostDiscoveryList == null) hostDiscoveryList = mutableListOf()

                    // Report each host once, unless only the first answer is wanted
                    val endpoint = hostAddress?.takeIf {
                        // For example, with justFirst false a host answering twice is reported
                        // once, while with justFirst true it is passed on every time. A null
                        // address returns without calling the listener.
                        justFirst || hostDiscoveryList?.contains(it) == false
                    } ?: return

                    hostDiscoveryList?.add(endpoint)

                    listener.onSuccess(endpoint, networkName)
                }

                override fun onError(exception: Exception?) {
                    Timber.tag(TAG).d(exception, "discoveryEndpoint: error")

                    // The retry runs inside this callback, so it blocks the calling thread for the
                    // pause.
                    if (mDiscovering) waitAndRetryDiscoverEndpoint(justFirst, listener)
                }
            })
        }
    }

    @Synchronized
    fun discoverLoginDorvonixMusic(
        context: Context?,
        justFirst: Boolean,
        listener: MusicDiscoverLoginResponseListener
    ) {
        synchronized(mutexDiscovering) {
            Timber.tag(TAG).d("onDiscoveredEndpoint() mDiscovering=$mDiscovering justFirst=$justFirst")

            udpProtocolManager.discoveryEndpoint(udpManager, true, object : UDPProtocolManager.DiscoveryEndpointResponse {
                override fun onDiscoveredEndpoint(hostAddress: String?, networkName: String) {
                    Timber.tag(TAG).d("onDiscoveredEndpoint() mDiscovering=$mDiscovering justFirst=$justFirst")

                    mDiscovering = !justFirst

                    Timber.tag(TAG).d("onDiscoveredEndpoint() hostAddress=$hostAddress")

                    if (hostDiscoveryList == null) hostDiscoveryList = mutableListOf()

                    // Report each host once, unless only the first answer is wanted
                    val endpoint = hostAddress?.takeIf {
                        justFirst || hostDiscoveryList?.contains(it) == false
                    } ?: return

                    hostDiscoveryList?.add(endpoint)

                    listener.onSuccess(endpoint, networkName)
                }

                override fun onError(exception: Exception?) {
                    Timber.tag(TAG).d(exception, "eventDiscovery: error")

                    // Retries with the same context and listener, but only while mDiscovering is
                    // still set.
                    if (mDiscovering) waitAndRetryDiscoverEndpointMusic(context, justFirst, listener)
                }
            })
        }
    }

    @Synchronized
    fun stop() {
        synchronized(mutexDiscovering) {
            mDiscovering = false
            // The flag is cleared before stopping the manager, so an error reported during
            // shutdown sees false and does not retry.
            udpProtocolManager.stop(udpManager)
            hostDiscoveryList = null
        }
    }

    interface DiscoverLoginResponseListener {
        fun onSuccess(host: String, networkName: String?)

        fun onError(exception: Exception?)
    }

    interface MusicDiscoverLoginResponseListener {
        fun onSuccess(host: String, networkName: String)

        fun onError(exception: Exception?)
    }

    companion object {
        private const val TAG = "NetworkClient"
        private const val WAIT_TIME = 15L
    }

}
