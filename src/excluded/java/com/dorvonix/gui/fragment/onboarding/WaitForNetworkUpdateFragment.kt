/*
 * Waits for the phone to reach the expected Wi-Fi network and then scans for the device, routing
 * the user to finish, setup or an error screen. onCreateView records the current SSID. If a
 * different target SSID was given, a one-second main-thread poll watches for the SSID to change,
 * and a 30-second fallback scans anyway. Otherwise a scan starts after one second. A 45-second
 * window timeout raises the "not found" error; onStart re-arms the timers and onStop cancels them,
 * with ssidCheckPending carrying the polling state across the stop.
 */
package com.dorvonix.gui.fragment.onboarding

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvonix.R
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.gui.activity.ConfigureActivity
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import libs.espressif.utils.TextUtils

class WaitForNetworkUpdateFragment : BaseOnboardingFragment() {

    companion object {
        /**
         * 45 000 ms window before the error screen; it restarts from zero on every onStart.
         */
        private const val WINDOW_TIMEOUT: Long = 45 * 1000
        /**
         * Delay in milliseconds between two SSID polls.
         */
        private const val CHANGE_SSID_TIMEOUT: Long = 1000
        /**
         * Discovery timeout in milliseconds, handed to the scanner on every scan.
         */
        private const val UDP_DISCOVERY_TIMEOUT: Long = 30 * 1000
    }

    /**
     * Target network name from the arguments; when null, no SSID polling happens.
     */
    private var finalSSID: String? = null
    /**
     * Network the phone was on when the view was created, with quotes removed, so a poll can tell
     * that the phone has moved.
     */
    private var originalSSID: String? = null
    private var dorvonixName: String? = null
    private var deviceBssid: String? = null
    /**
     * When false, the error screens receive an empty string in place of the device name.
     */
    private var checkConnection: Boolean = false
    /**
     * True while the poll is armed and no new network has been accepted; onStart uses it to resume
     * polling after a stop.
     */
    private var ssidCheckPending = false

    /**
     * Both handlers run on the main looper, so the runnables touch fragment state on the UI thread
     * without locking.
     */
    private val changeSSIDHandler = Handler(Looper.getMainLooper())
    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * One poll. It returns early once a new, non-placeholder SSID appears. Otherwise, including
     * when there is no context or WifiManager, it reposts itself for another second.
     */
    private val changeSSIDRunnable = Runnable {
        val wifiManager =
                context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        wifiManager?.let {
            val wifiInfo = it.connectionInfo
            var ssid = wifiInfo.ssid
            // WifiManager reports SSIDs wrapped in quotes, so these are removed before comparing
            // with the stored names.
            ssid = ssid.replace("\"", "")
            Log.e("SSID", ssid)
            Log.e("SSID", MappingUtils.gson.toJson(wifiInfo))
            // Placeholder SSIDs like "<unknown ssid>" and the unchanged network keep the checker polling
            if ((!ssid.startsWith("<") || !ssid.endsWith(">")) && originalSSID != ssid) {
                // Accepting the network ends polling: returning skips the repost, and the fallback
                // timer is cancelled.
                checkIsCorrectSSID(ssid)
                Log.e("SSID", "REMOVE CALLBACK")
                changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
                ssidCheckPending = false
                return@Runnable
            }
        }
        reloadChangeSSIDChecker()
    }
    /**
     * Fires 30 s after arming if no new network was accepted; it scans with the MAC check on and
     * stops polling.
     */
    private val changeSSIDTimeoutRunnable = Runnable {
        Log.e("SSID", "TIMEOUT")
        ssidCheckPending = false
        scanForDevices()
        stopChangeSSIDChecker()
    }
    /**
     * Shows the no-device error only when the host is a BaseOnBoardingActivity.
     */
    private val timeoutRunnable = Runnable {
        val activity = activity
        if (activity is BaseOnBoardingActivity) {
            activity.goToErrorMessage(
                    getString(R.string.prodConfig_noDorvonixFound_header),
                    getString(R.string.prodConfig_noDorvonixFound_text),
                    if (!checkConnection) "" else dorvonixName
            )
        }
    }

    private val mDeviceScannerListener: DeviceScannerManager.DeviceScannerListener =
            object : DeviceScannerManager.DeviceScannerListener {
                // After the scan ends, the scanner checks for the device by its BSSID.
                override fun scanEnded() {
                    val activity: Activity? = activity
                    if (activity is BaseOnBoardingActivity) {
                        val deviceScannerManager: DeviceScannerManager? =
                                activity.deviceScannerManager
                        if (deviceScannerManager != null) {
                            deviceScannerManager.checkDeviceByMacAddress(deviceBssid)
                        }
                    }
                }

                override fun noDeviceDiscovered() {
                    val activity: Activity? = activity
                    if (activity is BaseOnBoardingActivity) {
                        activity.goToErrorMessage(
                                getString(R.string.prodConfig_noDorvonixFound_header),
                                getString(R.string.prodConfig_noDorvonixFound_text),
                                if (!checkConnection) "" else dorvonixName
                        )
                    }
                }

                // Stops the NetworkClient first, then routes according to the phone's current
                // network.
                override fun onNewDeviceDiscovered(device: DorvonixDevice) {
                    hideDialog()
                    val wifiManager =
                            context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                    wifiManager?.let {
                        val fragment: Fragment = this@WaitForNetworkUpdateFragment
                        var wifi = it.connectionInfo.ssid
                        wifi = wifi.replace("\"", "")
                        // Results are ignored while the phone is still on a network whose name
                        // starts with "dorvonix", in any case.
                        if (!wifi.startsWith("dorvonix", true)) {
                            // Music devices finish in both hosts. Other devices go to setup in
                            // OnBoardingActivity but finish in ConfigureActivity.
                            if (device.isDorvonixMusic) {
                                val activity: Activity? = fragment.activity
                                if (activity is OnBoardingActivity) {
                                    activity.goToFinish(device)
                                }
                                // The two host checks are independent, and at most one can match a
                                // given activity.
                                val activity1: Activity? = fragment.activity
                                if (activity1 is ConfigureActivity) {
                                    activity1.goToFinish(device)
                                }
                            } else {
                                val activity: Activity? = fragment.activity
                                if (activity is OnBoardingActivity) {
                                    activity.goToSetup(device)
                                }
                                val activity1: Activity? = fragment.activity
                                if (activity1 is ConfigureActivity) {
                                    activity1.goToFinish(device)
                                }
                            }
                        }
                    }
                }
            }

    /**
     * Called only from the poll with a new SSID. A mismatch, for example "Cafe" against target
     * "Office", shows the wrong-network message. A match starts a name-only scan, without the MAC
     * arguments that scanForDevices passes.
     */
    private fun checkIsCorrectSSID(ssid: String?) {
        val activity: Activity? = activity
        if (ssid != finalSSID) {
            if (activity is BaseOnBoardingActivity) {
                activity.goToWrongNetworkMessage(finalSSID, dorvonixName)
            }
        } else if (activity is BaseOnBoardingActivity) {
            if (activity.isMusicDevice) {
                val deviceScannerManager: DeviceScannerManager? =
                        activity.deviceScannerManager
                if (deviceScannerManager != null) {
                    deviceScannerManager.setDeviceScannerListener(mDeviceScannerListener)
                    deviceScannerManager.setDiscoveryTimeout(UDP_DISCOVERY_TIMEOUT)
                    deviceScannerManager.scanForXMusic(dorvonixName)
                }
            } else {
                val deviceScannerManager: DeviceScannerManager? =
                        activity.deviceScannerManager
                if (deviceScannerManager != null) {
                    deviceScannerManager.setDeviceScannerListener(mDeviceScannerListener)
                    deviceScannerManager.setDiscoveryTimeout(UDP_DISCOVERY_TIMEOUT)
                    deviceScannerManager.scan(dorvonixName)
                }
            }
        }
    }

    /**
     * Schedules a single poll; each poll decides whether to schedule the next.
     */
    private fun reloadChangeSSIDChecker() {
        changeSSIDHandler.postDelayed(changeSSIDRunnable, CHANGE_SSID_TIMEOUT)
    }

    /**
     * Removes any pending timeout before posting, so only one 45 s countdown is ever queued.
     */
    private fun reloadWindowTimeout() {
        stopWindowTimeout()
        timeoutHandler.postDelayed(timeoutRunnable, WINDOW_TIMEOUT)
    }

    /**
     * Turns on MAC-address checking and passes deviceBssid, so the scan targets the specific
     * device and not just the name.
     */
    private fun scanForDevices() {
        val activity: Activity? = activity
        if (activity is BaseOnBoardingActivity) {
            if (activity.isMusicDevice) {
                val deviceScannerManager: DeviceScannerManager? =
                        activity.deviceScannerManager
                if (deviceScannerManager != null) {
                    deviceScannerManager.setDeviceScannerListener(mDeviceScannerListener)
                    deviceScannerManager.setDiscoveryTimeout(UDP_DISCOVERY_TIMEOUT)
                    deviceScannerManager.setCheckByMacAddress(true)
                    deviceScannerManager.scanForXMusic(
                            dorvonixName,
                            deviceBssid,
                            false,
                            UDP_DISCOVERY_TIMEOUT
                    )
                }
            } else {
                val deviceScannerManager: DeviceScannerManager? = activity.deviceScannerManager
                if (deviceScannerManager != null) {
                    deviceScannerManager.setDeviceScannerListener(mDeviceScannerListener)
                    deviceScannerManager.setDiscoveryTimeout(UDP_DISCOVERY_TIMEOUT)
                    deviceScannerManager.setCheckByMacAddress(true)
                    deviceScannerManager.scan(dorvonixName, deviceBssid, false, UDP_DISCOVERY_TIMEOUT)
                }
            }
        }
    }

    private fun stopChangeSSIDChecker() {
        changeSSIDHandler.removeCallbacks(changeSSIDRunnable)
    }

    private fun stopWindowTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Overridden to stop the NetworkClient.
     */
    override fun hideDialog() {
        NetworkClient.stop()
    }

    /**
     * Argument values take precedence. An empty name or BSSID is filled from the activity's
     * wifiDevice, if there is one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            finalSSID = getString("finalSSID", null)
            dorvonixName = getString("dorvonixName")
            deviceBssid = getString("dorvonixBssid")
            checkConnection = getBoolean("checkConnection", false)
        }
        val activity: Activity? = activity
        if (TextUtils.isEmpty(dorvonixName) && activity is BaseOnBoardingActivity) {
            val wifiDevice: DorvonixDevice? = activity.wifiDevice
            if (wifiDevice != null) {
                dorvonixName = wifiDevice.deviceName
            }
        }
        if (TextUtils.isEmpty(deviceBssid) && activity is BaseOnBoardingActivity) {
            val wifiDevice: DorvonixDevice? = activity.wifiDevice
            if (wifiDevice != null) {
                deviceBssid = wifiDevice.deviceBssid
            }
        }
    }

    /**
     * Example: original "HomeNet" and final "Office" arms the 30 s fallback and the one-second
     * poll. A null final SSID, an unreadable current SSID, or equal names schedule a single scan
     * after one second.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View? =
                inflater.inflate(R.layout.fragment_wait_for_network_update, container, false)
        val wifiManager =
                context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        wifiManager?.let {
            val ssid = it.connectionInfo.ssid
            originalSSID = ssid.replace("\"", "")
        }
        Log.e("SSID", "original: $originalSSID, final: $finalSSID")
        if (finalSSID != null && originalSSID != null && originalSSID != finalSSID) {
            ssidCheckPending = true
            changeSSIDHandler.postDelayed(changeSSIDTimeoutRunnable, 30 * 1000L)
            reloadChangeSSIDChecker()
        } else {
            Handler().postDelayed({ scanForDevices() }, 1000)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        reloadWindowTimeout()
        // The fallback and poll are cancelled before being reposted, so a restart never leaves
        // duplicate callbacks, and the fallback gets a fresh 30 s.
        if (ssidCheckPending) {
            changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
            stopChangeSSIDChecker()
            changeSSIDHandler.postDelayed(changeSSIDTimeoutRunnable, 30 * 1000L)
            reloadChangeSSIDChecker()
        }
    }

    /**
     * ssidCheckPending is left as it is, so the next onStart can resume polling.
     */
    override fun onStop() {
        super.onStop()
        stopWindowTimeout()
        changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
        stopChangeSSIDChecker()
    }

    /**
     * Cancels the poll and fallback in case the view is destroyed without a preceding onStop.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopChangeSSIDChecker()
        changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
    }

    /**
     * Progress requests are forwarded to the base loader dialog with the same cancelable flag.
     */
    override fun showProgressDialog(cancelable: Boolean) {
        super.showLoaderDialog(cancelable)
    }
}
