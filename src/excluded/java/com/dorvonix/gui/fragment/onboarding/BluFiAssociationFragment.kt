/*
 * Scans over Bluetooth LE for a device to onboard and hands the first accepted result to
 * OnBoardingActivity. Scanning starts in onStart and stops in onStop. startBluFiScan also arms a
 * 15-second watchdog that shows a no-device error page if nothing has been accepted by then, and
 * stopBluFiScan disarms it. Each scan result goes to bluFiListener, which accepts either an
 * unknown name starting with "dorvonix" or a name matching a saved device whose status query
 * returns null or false. The shared found flag stops further results from being examined once one
 * is accepted, and it tells the watchdog whether to fire.
 */
package com.dorvonix.gui.fragment.onboarding

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.dorvonix.R
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.model.BluFiDevice
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

import libs.espressif.ble.EspBleUtils
import libs.espressif.ble.ScanListener

class BluFiAssociationFragment : BaseOnboardingFragment() {

    companion object {
        /**
         * Watchdog delay in milliseconds, which is 15 seconds.
         */
        const val TIMEOUT: Long = 15_000
    }

    /**
     * Reset to false at each scan start and set to true when a device is accepted.
     */
    var found = false
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * watchdog runs on that thread.
     */
    private val watchdogHandler: Handler = Handler()
    private val watchdogRunnable: Runnable = Runnable {
        // Outside OnBoardingActivity, a timeout does nothing.
        if (!found && activity is OnBoardingActivity) {
            (activity as OnBoardingActivity).goToErrorMessage(
                getString(R.string.prodConfig_noBLEDeviceFound_header),
                getString(R.string.prodConfig_noBLEDeviceFound_text)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blufi_association, container, false)
    }

    private val bluFiListener = ScanListener { device, deviceName, rssi, advertise ->
        if (!found) {
            // restoreDeviceList is called for every scan result before the device list is read.
            DevicesManager.getInstance().restoreDeviceList(context)
            val deviceList = DevicesManager.getInstance().getRealDeviceList()
            // Matching compares the saved network name with the advertised BLE name, ignoring
            // case, so "Dorvonix_ab12" matches a saved "dorvonix_AB12".
            val dorvonixDevice = deviceList.find {
                it.networkName.equals(deviceName, true)
            }
            // Check if BluFi is an Dorvonix device
            var bluFiDeviceFound = false
            // A new device must have a non-empty name starting with "dorvonix" in any case and must
            // not be known yet.
            if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith(
                    prefix = "dorvonix",
                    ignoreCase = true
                ) && dorvonixDevice == null
            ) {
                bluFiDeviceFound = true
            }
            // Default case, complete onboarding flow
            if (bluFiDeviceFound) {
                // Scan and watchdog are stopped before found is set; the device is handed over
                // only when the fragment is hosted by OnBoardingActivity.
                stopBluFiScan()
                found = true
                if (activity is OnBoardingActivity) {
                    (activity as OnBoardingActivity).setBlufiDevice(
                        BluFiDevice(
                            bleDevice = device,
                            deviceName = deviceName,
                            rssi = rssi
                        )
                    )
                }
            } else if (dorvonixDevice != null) {

                // Query the status of the already known device
                DorvonixClient.getStatus(client = dorvonixDevice.client,
                    listener = object : NetworkClient.StatusResponseListener {
                        override fun onResponse(response: Boolean?) {
                            // Only a null or false status makes the known device be taken for
                            // onboarding; a true status leaves the scan running and the result is
                            // ignored.
                            if (response == null || !response) {
                                stopBluFiScan()
                                found = true
                                if (activity is OnBoardingActivity) {
                                    (activity as OnBoardingActivity).setBlufiDevice(
                                        BluFiDevice(
                                            bleDevice = device,
                                            deviceName = deviceName,
                                            rssi = rssi
                                        )
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }


    /**
     * The watchdog is armed first, even when Bluetooth or location turns out to be off, so in
     * those cases the toast is followed by the error page after TIMEOUT.
     */
    private fun startBluFiScan() {
        // Start watchdog
        watchdogHandler.postDelayed(
            /* r = */ watchdogRunnable,
            /* delayMillis = */ TIMEOUT
        )

        // found is reset on every start, so the watchdog, which reads it only when it fires,
        // judges this scan alone.
        found = false
        // A missing or disabled adapter ends the start with a toast, and no scan is begun.
        if (BluetoothAdapter.getDefaultAdapter() == null
            || !BluetoothAdapter.getDefaultAdapter().isEnabled
        ) {
            GeneralUtils.showToUI(
                Toast.makeText(
                    activity,
                    R.string.main_bt_disable_msg,
                    Toast.LENGTH_SHORT
                )
            )
        } else {
            context?.let {
                // On API level M and above, a location provider must be on before scanning; older
                // levels scan directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    var gpsEnabled = false
                    var networkEnabled = false

                    val lm = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                    lm?.let { locationManager ->
                        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        networkEnabled =
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    }

                    // A missing LocationManager does not block the scan, which also proceeds when
                    // either GPS or network location is on; only both providers off leads to the
                    // toast.
                    if (lm == null || gpsEnabled || networkEnabled) {
                        EspBleUtils.startScanBle(bluFiListener)
                    } else {
                        GeneralUtils.showToUI(
                            Toast.makeText(
                                it,
                                R.string.main_location_disable_msg,
                                Toast.LENGTH_SHORT
                            )
                        )
                    }
                } else {
                    EspBleUtils.startScanBle(bluFiListener)
                }
            }
        }
    }

    private fun stopBluFiScan() {
        // Stop watchdog
        watchdogHandler.removeCallbacks(watchdogRunnable)

        // The same listener instance that was given to startScanBle is passed here to stop that
        // scan.
        EspBleUtils.stopScanBle(bluFiListener)
    }

    /**
     * Scanning follows the visible lifetime: it is started on every onStart and stopped in onStop,
     * which also cancels any pending watchdog.
     */
    override fun onStart() {
        super.onStart()
        startBluFiScan()
    }

    override fun onStop() {
        super.onStop()
        stopBluFiScan()
    }
}
