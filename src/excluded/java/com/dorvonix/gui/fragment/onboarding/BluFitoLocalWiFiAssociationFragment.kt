/*
 * Runs the BluFi leg of onboarding in two phases that share the fragment's flags. In onCreate, the
 * host activity's BluFi device is handed to its BluFiManager, this fragment's listener is
 * registered and a connection starts. On the first GATT connection the device is asked for AP
 * mode, and once that succeeds the BLE link is dropped. Each time the fragment resumes it reads
 * the phone's current SSID; if the phone is on the device's network, a device scan for that SSID
 * starts, and the first device found moves onboarding to setup.
 */
package com.dorvonix.gui.fragment.onboarding

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import blufi.espressif.response.BlufiScanResult
import blufi.espressif.response.BlufiStatusResponse
import com.dorvonix.R
import com.dorvonix.core.manager.deviceScanner.BluFiManager
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.gui.widget.UnderlinedTextView
import com.dorvonix.model.BluFiDevice
import com.dorvonix.model.DorvonixDevice

/**
 * Onboarding step that connects to the BluFi device, asks it to switch to AP mode, then waits for
 * the phone to be on a Wi-Fi network whose name starts with "dorvonix".
 */
class BluFitoLocalWiFiAssociationFragment : BaseOnboardingFragment() {

    //region Local fields
    var bluFiDevice : BluFiDevice? = null
    /**
     * Set to true only when the host is a BaseOnBoardingActivity, and cleared after the first GATT
     * connection, so setModeAP is sent at most once per fragment instance.
     */
    var resetSecurityOnOpen = false
    var found = false

    //endregion

    //region Utils
    private fun startWiFiScan() {
        // With no context, or no Wi-Fi service, the call does nothing and no scan starts.
        val connectivityManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?

        connectivityManager?.let { wifiManager ->
            val ssid = wifiManager.connectionInfo.ssid.replace("\"", "")

            // The SSID is reported wrapped in quotes, so "\"Dorvonix_A1\"" becomes Dorvonix_A1 and
            // matches because the check ignores case; on any other network nothing happens until
            // the next onResume.
            if (ssid.startsWith("dorvonix", true)) {
                found = false

                val activity = activity
                if (activity is OnBoardingActivity) {
                    // The listener is registered before scan so discovery callbacks reach this
                    // fragment; a host without a deviceScannerManager skips the scan.
                    activity.deviceScannerManager?.also { deviceScannerManager ->
                        deviceScannerManager.setDeviceScannerListener(mDeviceScannerListener)
                        deviceScannerManager.scan(ssid)
                    }
                }
            }
        }
    }

    private fun stopWiFiScan() {
        found = true
    }

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity is BaseOnBoardingActivity) {
            // Cached so onCreateView can put the device name into the instructions.
            bluFiDevice = activity.blufiDevice
            resetSecurityOnOpen = true
            // setMDevice and setListener must run before connect, so the manager targets this
            // device and onGattConnected is delivered here.
            activity.blufiDevice?.let {
                (this.activity as BaseOnBoardingActivity).bluFiManager?.apply {
                    setMDevice(it.device)
                    setListener(blufiManagerListener)
                }
                (this.activity as BaseOnBoardingActivity).bluFiManager?.connect()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        val view = inflater.inflate(R.layout.fragment_wifi_association, container, false)

        // Sends the user to the system Wi-Fi settings to join the device's network; returning
        // triggers onResume and a fresh SSID check.
        view.findViewById<ImageView>(R.id.goToWifiSettings).setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }

        // Leaves onboarding straight for the main activity without finishing association.
        view.findViewById<UnderlinedTextView>(R.id.buttonSkipSetup).setOnClickListener {
            val activity = activity
            if (activity is BaseOnBoardingActivity) {
                activity.goToMainActivity()
            }
        }
        // Without a known device name the layout's default instruction text stays.
        bluFiDevice?.device?.name?.let {
            view.findViewById<TextView>(R.id.instructions).text = getString(R.string.android_prodConfig_gotoWifi_instructions_gen2, it)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the SSID on every resume, which covers coming back from Wi-Fi settings already
        // joined to the device.
        startWiFiScan()
    }

    override fun onPause() {
        super.onPause()
        stopWiFiScan()
    }

    //endregion

    //region Listeners
    private val mDeviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
        // Marks the scan as found before handing the discovered device to goToSetup.
        override fun onNewDeviceDiscovered(device: DorvonixDevice) {
            stopWiFiScan()
            val activity = activity
            if (activity is OnBoardingActivity) {
                activity.goToSetup(device)
            }
        }

        override fun noDeviceDiscovered() {
            Log.e("DEVICE", "device not found!!!")
        }

        override fun scanEnded() {

        }
    }

    private var blufiManagerListener = object : BluFiManager.BluFiManagerListener {
        override fun onNewNetworkSettingsLoadedFailedWithError(status: Int?) {}

        override fun onNewNetworkSettingsLoaded(response: BlufiStatusResponse?) {}

        override fun onSetModeApSuccess() {
            activity?.let {
                // Assumes the host is a BaseOnBoardingActivity; the disconnect only happens while
                // it still holds a BluFi device.
                if ((it as BaseOnBoardingActivity).blufiDevice != null) {
                    it.bluFiManager?.disconnect()
                }
            }
        }

        override fun onNetworksListReceived(availableBluFiNetworks: List<BlufiScanResult>) {}

        override fun onGattConnected() {
            // Only the first GATT connection after onCreate requests AP mode; later reconnects
            // leave the device as it is.
            if (resetSecurityOnOpen) {
                activity?.let {
                    (it as BaseOnBoardingActivity).bluFiManager?.setModeAP()
                }
                resetSecurityOnOpen = false
            }
        }
    }
    //endregion
}
