/*
 * Finds devices on the local Wi-Fi network and makes a chosen device the current one. Both scan
 * methods do nothing unless Wi-Fi is enabled and a broadcast address exists. On a discovery
 * response they keep only hosts whose BSSID matches a saved device, open a client, query gestalt
 * data, log out, and pass a DorvonixDevice built from that data, the matched product, the host and
 * the network name to a ScanDeviceListener. The doSelectDevice overloads all funnel into the
 * five-argument version. It sets the device, clears the strip helper cache, saves a default layout
 * when none exists, hides the dialog and then runs an overload-specific callback.
 */
package com.dorvonix.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.Session
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.activity.base.BaseUi
import com.dorvonix.gui.activity.base.BaseUiActivity
import com.dorvonix.model.Product
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.network.xled.client.XLedClient
import com.dorvonix.scripting.XLedStripHelper
import timber.log.Timber

class DevicesUtils {

    companion object {

        /**
         * Context overload: after the shared selection steps it only calls listener.onComplete,
         * with no fragment event or navigation reset.
         */
        @JvmStatic
        fun doSelectDevice(context: Context?, baseUi: BaseUi?, td: DorvonixDevice, listener: CompilerHelper.OnCompleteListener) {
            doSelectDevice(context, baseUi, td, listener) { listener.onComplete() }
        }

        @JvmStatic
        fun doStartScan(activity: Activity?, listener: ScanDeviceListener) {
            Timber.d("requesting scan...")
            if (WifiNetworkManager.getInstance().isWifiEnabled(activity) && NetworkUtils.getBroadcastAddress() != null) {
                NetworkClient.discoverLogin(activity, false, true, object : NetworkClient.DiscoverLoginResponseListener {
                    override fun onError(exception: Exception?) {
                        TLog.log(this, "onError()", exception)
                    }

                    override fun onSuccess(host: String, bssid: String, networkName: String?) {
                        Timber.d("found: $host")

                        var found = false
                        // The saved device list is restored on every discovery response, so the
                        // BSSID check runs against the list as currently stored.
                        DevicesManager.instance.restoreDeviceList(activity)
                        for (device in DevicesManager.instance.deviceList) {
                            // found becomes true if any saved device has the same BSSID; a host
                            // with an unknown BSSID is dropped without any callback.
                            bssid.let { if (it == device.deviceBssid) found = true }
                        }
                        // device not found in 'our list'
                        if (!found) return

                        Session.getClientAsync(bssid, host) { client: XLedClient? ->
                            DorvonixClient.gestaltWithNetworkMode(client, object : NetworkClient.GestaltResponseListener {
                                override fun onSuccess(data: GestaltResponse?, numberOfLed: Int) {
                                    Timber.d("found: ${host} ${data?.commercialName}")
                                    // The client is logged out as soon as gestalt data arrives,
                                    // before the device object is built.
                                    DorvonixClient.logout(client)

                                    // A null gestalt body produces no callback; product can be
                                    // null when no product matches, and it is passed to
                                    // DorvonixDevice as is.
                                    data?.let {
                                        val product: Product? = ProductManager.instance.getProductForDorvonixDevice(
                                                DorvonixApplication.instance.applicationContext, data)

                                        val dorvonixDevice = DorvonixDevice(data, product)
                                        dorvonixDevice.hostAddress = host
                                        networkName?.let { dorvonixDevice.networkName = it }
                                        listener.onDeviceFound(dorvonixDevice)
                                    }
                                }

                                // A failed gestalt query reports nothing to the listener, so that
                                // host is silently skipped.
                                override fun onError(exception: Exception?) {
                                    // Do nothing
                                }
                            })
                        }
                    }
                })
            }
        }

        @JvmStatic
        fun doStartDorvonixMusicScan(activity: Activity?, listener: ScanDeviceListener) {
            if (WifiNetworkManager.getInstance().isWifiEnabled(activity) && NetworkUtils.getBroadcastAddress() != null) {
                NetworkClient.discoverLoginDorvonixMusic(activity, false, true, object : NetworkClient.MusicDiscoverLoginResponseListener {
                    override fun onError(exception: Exception?) {
                        TLog.log(this, "onError()", exception)
                    }

                    override fun onSuccess(host: String, bssid: String, networkName: String) {

                        var found = false
                        DevicesManager.instance.restoreDeviceList(activity)
                        for (device in DevicesManager.instance.deviceList) {
                            bssid.let { if (it == device.deviceBssid) found = true }
                        }
                        // device not found in 'our list'
                        if (!found) return

                        Session.getXMusicClientAsync(bssid, host) { client ->
                            client?.gestalt {
                                // Only a successful gestalt result produces a device; failed
                                // results are ignored.
                                if (it.isSuccess) {
                                    val data = it.data
                                    DorvonixClient.logout(client)

                                    data?.let {
                                        val product: Product? = ProductManager.instance.getProductForDorvonixDevice(
                                                DorvonixApplication.instance.applicationContext, data)

                                        val dorvonixDevice = DorvonixDevice(data, product)
                                        dorvonixDevice.hostAddress = host
                                        dorvonixDevice.networkName = networkName
                                        listener.onDeviceFound(dorvonixDevice)
                                    }
                                }
                                true
                            }
                        }
                    }
                })
            }
        }

        @JvmStatic
        fun doSelectDevice(activity: Activity?, baseUi: BaseUi?, td: DorvonixDevice, listener: CompilerHelper.OnCompleteListener) {
            doSelectDevice(activity, baseUi, td, listener) {
                val baseUiActivity: BaseUiActivity? = activity as? BaseUiActivity
                baseUiActivity?.let {
                    baseUiActivity.pushFragmentEvent(2, Bundle())
                }

                if (activity is NavigationActivity) {
                    BottomNavigationManager.reset(activity)
                }

                listener.onComplete()
            }
        }

        /**
         * Runs synchronously in this order, and the callback runs last, after the dialog is
         * hidden, so each overload's follow-up happens only once the device is set and any layout
         * is saved.
         */
        fun doSelectDevice(context: Context?, baseUi: BaseUi?, td: DorvonixDevice, listener: CompilerHelper.OnCompleteListener, callback: () -> Unit) {
            DorvonixApplication.instance.triggerGarbageCollection()
            DeviceManager.getInstance().setDorvonixDevice(context, td)
            XLedStripHelper.getInstance().clearCache()

            val layoutManager: LayoutManager = LayoutManager
            val deviceId = td.uuid
            // A layout is only created when none is saved under the device uuid, so selecting the
            // same device again keeps its stored layout.
            if (!layoutManager.isLayoutSaved(context, deviceId)) {
                // Groups get a 2D layout built from their LED count and saved directly, with 0.0
                // for both trailing numeric arguments; single devices get a product-based layout
                // instead.
                if (td.isGroup) {

                    layoutManager.saveLayout(context, deviceId, XLedStripHelper.getInstance().build2DLayout(td.numberOfLeds).toString(),
                            null, true, null, null, td, 0.0, 0.0)
                } else {
                    XLedStripHelper.getInstance().initLayoutForProduct(context, td, false)
                }
            }

            baseUi?.let { baseUi.hideDialog() }
            callback.invoke()
        }
    }

    /**
     * Receives each device that matched a saved BSSID and returned gestalt data; the parameter is
     * nullable, although both scan paths pass a constructed device.
     */
    interface ScanDeviceListener {
        fun onDeviceFound(dorvonixDevice: DorvonixDevice?)
    }
}
