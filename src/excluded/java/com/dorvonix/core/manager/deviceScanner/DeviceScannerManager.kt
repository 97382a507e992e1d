/*
 * Finds devices on the local Wi-Fi network and reports them to a DeviceScannerListener. scan and
 * scanForXMusic follow the same path: they clear the found flag, check Wi-Fi, reload the saved
 * device list, arm the shared timeout and start network discovery after a short delay. Each host
 * that answers is asked for its gestalt and wrapped in a device object. That device is either
 * reported as a match or has its stored IP updated, and the list is saved after each response. The
 * timeout stops NetworkClient and ends the scan, and it sends noDeviceDiscovered unless a device
 * was reported or a MAC-address check is pending.
 */
package com.dorvonix.core.manager.deviceScanner

import android.content.Context
import android.os.Handler

import com.dorvonix.core.Session
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.DorvonixMusic
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.TLog

/**
 * Holds one listener and a single timeout Runnable, so a new scan cancels the pending timeout of
 * the previous one instead of running two timers.
 */
class DeviceScannerManager(
    val context: Context
) {
    companion object {
        /**
         * Delay in milliseconds between arming the timeout and starting discovery; both scan
         * methods use it.
         */
        const val waitBeforeDiscovery = 100L

    }

    /**
     * While true, the timeout does not send noDeviceDiscovered. Only sendNoDeviceFound and a
     * successful gestalt in checkDeviceIsPresent clear it, so a caller that sets it takes over
     * reporting the empty result.
     */
    var checkByMacAddress = false
    var deviceScannerListener: DeviceScannerListener? = null
    /**
     * Each scan sets this to false at its start, and it becomes true as soon as any device is
     * passed to onNewDeviceDiscovered. The timeout and checkDeviceByMacAddress read it to decide
     * whether to report that nothing was found.
     */
    var foundDeviceOnNetwork = false
    /**
     * Default discovery window in milliseconds, read when a scan is called without an explicit
     * discoveryTime.
     */
    var discoveryTimeout = 10000L


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * the timeout runs on that thread.
     */
    private var timeoutHandler = Handler()
    /**
     * Runs at the end of every armed scan: it stops discovery first and then calls
     * noDeviceDiscovered (if applicable) before scanEnded, so listeners always get the empty
     * result before the end signal.
     */
    private var timeoutAction = Runnable {
        NetworkClient.stop()
        if (!foundDeviceOnNetwork && !checkByMacAddress) {
            deviceScannerListener?.noDeviceDiscovered()
        }
        deviceScannerListener?.scanEnded()
    }

    /**
     * Probes one known address instead of scanning. A failed gestalt reports no device through
     * sendNoDeviceFound. A successful one clears checkByMacAddress even when the data is null, but
     * it only reports a device, with hostAddress set to deviceIp, when data is present. A null
     * client produces no callback at all.
     */
    private fun checkDeviceIsPresent(context: Context, deviceIp: String, networkBssid: String) {
        TLog.log(this, "Checking gestalt from firebase ip")
        Session.getClientAsync(networkBssid, deviceIp) { deviceClient ->
            deviceClient?.let {
                DorvonixClient.gestalt(it,
                    object : NetworkClient.GestaltResponseListener {
                        override fun onError(exception: Exception?) {
                            TLog.log(this, "onError()", exception)
                            sendNoDeviceFound()
                        }

                        override fun onSuccess(data: GestaltResponse?, numberOfLed: Int) {
                            checkByMacAddress = false
                            data?.let { gestalt ->
                                val dorvonixDevice = DorvonixDevice(
                                    gestalt,
                                    ProductManager.getInstance().getProductForDorvonixDevice(context, gestalt)
                                )
                                dorvonixDevice.hostAddress = deviceIp
                                foundDeviceOnNetwork = true
                                deviceScannerListener?.onNewDeviceDiscovered(dorvonixDevice)
                            }
                        }
                    })
            }
        }
    }


    /**
     * Clears both flags before notifying, so a later timeout neither repeats nor suppresses the
     * empty result because of stale state.
     */
    internal fun sendNoDeviceFound() {
        checkByMacAddress = false
        foundDeviceOnNetwork = false
        deviceScannerListener?.noDeviceDiscovered()
    }


    /**
     * Reports no device only when nothing was found so far and deviceBssid is non-null; the bssid
     * value itself is not compared with anything here.
     */
    fun checkDeviceByMacAddress(deviceBssid: String?) {

        if (!foundDeviceOnNetwork) {
            deviceBssid?.let {
                sendNoDeviceFound()
            }
        }
    }

    /**
     * withName and deviceBssid filter which responses count as discoveries. With neither set, only
     * devices whose bssid is not already stored are reported.
     */
    fun scan(withName: String? = null,
             deviceBssid: String? = null,
             justFirst: Boolean = false,
             discoveryTime: Long = discoveryTimeout
    ) {
        foundDeviceOnNetwork = false
        if (WifiNetworkManager.getInstance().isWifiEnabled(context)) {
            // Cancels any timeout left from an earlier scan before arming the new one. With the
            // default timeout the end fires after 10000 + 100 = 10100 ms; the extra 100 ms equals
            // waitBeforeDiscovery, so discovery itself gets the full window.
            timeoutHandler.removeCallbacks(timeoutAction)
            // Restores the saved list first so that containsBssid and updateIp below work against
            // the persisted devices.
            DevicesManager.getInstance().restoreDeviceList(context)
            TLog.log(this, "start discovery")
            timeoutHandler.postDelayed(timeoutAction, discoveryTime + 100L)

            Handler().postDelayed({
                NetworkClient.discoverLogin(
                    context, justFirst, deviceListener = object : NetworkClient.DiscoverLoginResponseListener {
                        // Discovery errors are only logged; the scan still finishes through the
                        // timeout.
                        override fun onError(exception: Exception?) {
                            TLog.log(this, exception?.message ?: "Error")
                            TLog.log(this, "onError()", exception)
                        }

                        override fun onSuccess(host: String, bssid: String, networkName: String?) {
                            TLog.log(this, host)
                            // One client per bssid and host; a null client is ignored silently,
                            // and so are gestalt errors below.
                            Session.getClientAsync(bssid, host) { deviceClient ->
                                deviceClient?.let {
                                    DorvonixClient.gestaltWithNetworkMode(it,
                                        object : NetworkClient.GestaltResponseListener {
                                            override fun onError(exception: Exception?) {
                                                TLog.log(this, exception?.message)
                                                TLog.log(this, "onError()", exception)
                                            }

                                            override fun onSuccess(data: GestaltResponse?, numberOfLed: Int) {
                                                data?.let { gestalt ->

                                                    val dorvonixDevice = DorvonixDevice(
                                                        gestalt,
                                                        ProductManager.getInstance().getProductForDorvonixDevice(context, gestalt)
                                                    )
                                                    dorvonixDevice.hostAddress = host
                                                    // Keeps the device's own networkName when discovery
                                                    // did not supply one.
                                                    if (networkName != null) {
                                                        dorvonixDevice.networkName = networkName
                                                    }

                                                    TLog.log(this, "$withName ${dorvonixDevice.deviceName}")
                                                    // Because && binds tighter than ||, this reads:
                                                    // (bssid not yet stored AND no filter given) OR name
                                                    // matches OR network name matches OR bssid matches.
                                                    // Kotlin's nullable equals treats two nulls as
                                                    // equal, so a null filter also matches a null device
                                                    // field. Example: a stored device found with no
                                                    // filters only gets its IP updated.
                                                    if (!DevicesManager.getInstance()
                                                            .containsBssid(dorvonixDevice.deviceBssid)
                                                        && withName == null && deviceBssid == null
                                                        || withName.equals(
                                                            dorvonixDevice.deviceName,
                                                            ignoreCase = true
                                                        )
                                                        || withName.equals(
                                                            dorvonixDevice.networkName,
                                                            ignoreCase = true
                                                        )
                                                        || deviceBssid.equals(
                                                            dorvonixDevice.deviceBssid,
                                                            ignoreCase = true
                                                        )
                                                    ) {
                                                        foundDeviceOnNetwork = true
                                                        deviceScannerListener?.onNewDeviceDiscovered(dorvonixDevice)
                                                    } else {
                                                        // Devices that are not reported still get their
                                                        // stored address refreshed to the host that
                                                        // answered.
                                                        DevicesManager.getInstance().updateIp(dorvonixDevice)
                                                    }
                                                    // Saves after every response, whichever branch ran,
                                                    // so the persisted IPs follow each discovery.
                                                    DevicesManager.getInstance().saveDeviceList(context)
                                                    dorvonixDevice.gestalt = gestalt
                                                    dorvonixDevice.client
                                                }
                                            }
                                        })
                                }
                            }
                        }
                    }
                )
            }, waitBeforeDiscovery)

        } else {
            // With Wi-Fi off, no timeout is armed, so this path sends noDeviceDiscovered after
            // 1000 ms but never calls scanEnded.
            TLog.log(this, "wifi not enabled")

            Handler().postDelayed({
                deviceScannerListener?.noDeviceDiscovered()
            }, 1000)
        }
    }

    /**
     * Same flow as scan, but for music devices: it uses the music discovery call and an XMusic
     * client, and it builds DorvonixMusic objects. Discovery always supplies networkName here, so
     * the device's networkName is always overwritten.
     */
    fun scanForXMusic(withName: String? = null,
             deviceBssid: String? = null,
             justFirst: Boolean = false,
             discoveryTime: Long = discoveryTimeout
    ) {
        foundDeviceOnNetwork = false
        if (WifiNetworkManager.getInstance().isWifiEnabled(context)) {
            timeoutHandler.removeCallbacks(timeoutAction)
            DevicesManager.getInstance().restoreDeviceList(context)
            TLog.log(this, "start discovery")
            timeoutHandler.postDelayed(timeoutAction, discoveryTime + 100L)

            Handler().postDelayed({
                NetworkClient.discoverLoginDorvonixMusic(
                    context, justFirst, deviceListener = object : NetworkClient.MusicDiscoverLoginResponseListener {
                        override fun onError(exception: Exception?) {
                            TLog.log(this, exception?.message ?: "Error")
                            TLog.log(this, "onError()", exception)
                        }

                        override fun onSuccess(host: String, bssid: String, networkName: String) {
                            TLog.log(this, host)
                            Session.getXMusicClientAsync(bssid, host) { musicClient ->
                                musicClient?.let {
                                    // The gestalt result carries a success flag instead of
                                    // separate callbacks; the lambda returns true in both
                                    // branches.
                                    it.gestalt { gestalt ->
                                        if (gestalt.isSuccess) {
                                            gestalt.data?.let { gestaltResponse ->
                                                val dorvonixDevice = DorvonixMusic(
                                                    gestaltResponse,
                                                    ProductManager.getInstance().getProductForDorvonixDevice(context, gestaltResponse)
                                                )
                                                dorvonixDevice.hostAddress = host
                                                dorvonixDevice.networkName = networkName

                                                TLog.log(this, "$withName ${dorvonixDevice.deviceName}")
                                                val newSourceEqualsDeviceName =
                                                    withName.equals(dorvonixDevice.deviceName, ignoreCase = true)
                                                val newSourceEqualsNetworkName =
                                                    withName.equals(dorvonixDevice.networkName, ignoreCase = true)
                                                // substringAfter returns the whole string when
                                                // "Music" is absent. So "Dorvonix Music A1" and
                                                // "Music A1" both reduce to "Music A1" and match.
                                                val newSourceEqualsProductName =
                                                    "Music" + withName?.substringAfter("Music") == "Music" + dorvonixDevice.networkName.substringAfter(
                                                        "Music"
                                                    )
                                                val deviceBssidEqualsDeviceBssid = deviceBssid.equals(
                                                    dorvonixDevice.deviceBssid,
                                                    ignoreCase = true
                                                )
                                                // Same grouping as in scan: the no-filter,
                                                // not-yet-stored case, or any of the four matches,
                                                // reports the device; otherwise only its IP is
                                                // updated.
                                                if (!DevicesManager.getInstance().containsBssid(dorvonixDevice.deviceBssid)
                                                    && withName == null && deviceBssid == null
                                                    || newSourceEqualsDeviceName
                                                    || newSourceEqualsNetworkName
                                                    || newSourceEqualsProductName
                                                    || deviceBssidEqualsDeviceBssid
                                                ) {
                                                    foundDeviceOnNetwork = true
                                                    deviceScannerListener?.onNewDeviceDiscovered(dorvonixDevice)
                                                } else {
                                                    DevicesManager.getInstance().updateIp(dorvonixDevice)
                                                }
                                                // Saved after each response, as in scan.
                                                DevicesManager.getInstance().saveDeviceList(context)
                                                dorvonixDevice.gestalt = gestaltResponse
                                                dorvonixDevice.xMusicClient
                                            }
                                        } else {
                                            // The error description is wrapped in an Exception
                                            // only so it can be logged; no listener callback is
                                            // made on failure.
                                            val gestaltException = Exception(gestalt.error?.description)
                                            TLog.log(this, gestaltException.message)
                                            TLog.log(this, "onError()", gestaltException)
                                        }
                                        true
                                    }
                                }
                            }
                        }
                    })
            }, waitBeforeDiscovery)

        } else {
            // As in scan, turning Wi-Fi off yields a delayed noDeviceDiscovered without scanEnded.
            TLog.log(this, "wifi not enabled")

            Handler().postDelayed({
                deviceScannerListener?.noDeviceDiscovered()
            }, 1000)
        }
    }

    /**
     * onNewDeviceDiscovered can fire several times per scan. noDeviceDiscovered comes from the
     * timeout, the MAC check, the probe or the Wi-Fi-off path, and scanEnded comes only from the
     * timeout.
     */
    interface DeviceScannerListener {
        fun onNewDeviceDiscovered(device: DorvonixDevice)
        fun noDeviceDiscovered()
        fun scanEnded()
    }
}
