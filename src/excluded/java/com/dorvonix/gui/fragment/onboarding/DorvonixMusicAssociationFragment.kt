/*
 * Drives the search for a music device during onboarding in two stages. On start it asks the
 * activity's device scanner for a device on the network, and a hit goes straight to the network
 * chooser. A miss falls back to a BLE scan for BluFi devices, but only while the fragment is still
 * started. The BLE listener hands the first suitable device to the activity, and a watchdog posted
 * with each BLE scan shows an error if nothing is found within TIMEOUT. The flags found and
 * isStarted and the watchdog are shared across these callbacks, and onStop cancels both the BLE
 * scan and the watchdog.
 */
package com.dorvonix.gui.fragment.onboarding

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.dorvonix.R
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.model.BluFiDevice
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import libs.espressif.ble.EspBleUtils
import libs.espressif.ble.ScanListener

class DorvonixMusicAssociationFragment : BaseOnboardingFragment() {

  /**
   * Bound to the looper of the creating thread; it holds only the watchdog, so removeCallbacks in
   * stopBluFiScan cancels the pending timeout.
   */
  private val watchdogHandler: Handler = Handler()
  /**
   * Fires TIMEOUT ms after startBluFiScan and reports an error only if no device was accepted
   * meanwhile and the host is an OnBoardingActivity.
   */
  private val watchdogRunnable =  Runnable {
    if (!found) {
      if (activity is OnBoardingActivity) {
        (activity as OnBoardingActivity).goToErrorMessage(
          getString(R.string.prodConfig_noBLEDeviceFound_header),
          getString(R.string.prodConfig_noBLEDeviceFound_text)
        )
      }
    }
  }

  /**
   * Set once a BLE result is accepted, which makes later scan callbacks and the watchdog do
   * nothing; startBluFiScan resets it.
   */
  var found = false

  /**
   * Follows onStart and onStop so that a late noDeviceDiscovered callback cannot start a BLE scan
   * after the fragment has stopped.
   */
  private var isStarted = false


  // Listeners
  private val bluFiListener = ScanListener { device, name, rssi, _ ->
    if (!found) {
      // The saved device list is reloaded on every BLE result, then the advertised name is looked
      // up among known music devices by case-insensitive networkName.
      DevicesManager.getInstance().restoreDeviceList(context)
      val dorvonixDevice1 = DevicesManager.getInstance().dorvonixMusicDevices.find { it.networkName.equals(name, true) }
      // isEmpty runs first, so contains is only reached for a non-empty name; an unknown
      // "MUSIC_a1" matches because contains ignores case.
      if (!TextUtils.isEmpty(name) && name.contains("Music_", true) && dorvonixDevice1 == null) {
        //we found a new dorvonix music device
        stopBluFiScan()
        found = true
        if (activity is OnBoardingActivity) {
          (activity as OnBoardingActivity).setMusicDevice(BluFiDevice(device, name, rssi))
        }
      } else if (dorvonixDevice1 != null) {
        //already known device: check its status before using it
        DorvonixClient.getStatus(dorvonixDevice1.client, object : NetworkClient.StatusResponseListener {
          override fun onResponse(status: Boolean?) {
            // A known device is accepted only when its status comes back null or false; on true it
            // is ignored and the scan keeps running.
            if (status == null || status == false) {
              stopBluFiScan()
              found = true
              if (activity is OnBoardingActivity) {
                (activity as OnBoardingActivity).setMusicDevice(BluFiDevice(device, name, rssi))
              }
            }
          }
        })
      }
    }
  }

  private val mDeviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
    override fun onNewDeviceDiscovered(dorvonixDevice: DorvonixDevice) {
      hideDialog()
      if (activity is OnBoardingActivity) {
        (activity as OnBoardingActivity).goToMusicNetworkChooser(true, dorvonixDevice)
      }
    }

    override fun noDeviceDiscovered() {
      Log.e("DEVICE", "device not found!!!")
      hideDialog()
      // The BLE fallback starts only while the fragment is started.
      if (isStarted) {
        startBluFiScan()
      }
    }

    override fun scanEnded() {
      hideDialog()
    }
  }


  companion object {
    /**
     * Delay in milliseconds before the watchdog runs for one BLE scan.
     */
    const val TIMEOUT: Long = 15000 //15 seconds
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_dorvonix_music_association, container, false)
  }

  override fun onStart() {
    super.onStart()
    isStarted = true
    showLoaderDialog(false)
    updateLoader("Looking for Dorvonix Music")
    // first scan for new dorvonix music
    if (activity is OnBoardingActivity) {
      (activity as OnBoardingActivity).deviceScannerManager?.run {
        setDeviceScannerListener(mDeviceScannerListener)
        // Results arrive through mDeviceScannerListener, which is set just above so that it is in
        // place before the scan begins.
        scanForXMusic(
          null,
          null,
          true,
          0
        )
      }
    }
  }

  override fun onStop() {
    super.onStop()
    isStarted = false
    // Stops the BLE scan and clears the watchdog so that neither can reach the activity after the
    // fragment stops.
    stopBluFiScan()
  }

  private fun startBluFiScan() {
    // The watchdog is posted before the Bluetooth and location checks, so it still fires after
    // TIMEOUT when either check returns early.
    watchdogHandler.postDelayed(watchdogRunnable, TIMEOUT)
    found = false

    // Check Bluetooth is On
    if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled) {
      // Any error while showing the toast is swallowed, so a disabled or absent adapter only ends
      // this scan attempt.
      try {
        val ctx = activity
        if (ctx != null) {
          val msg = Toast.makeText(ctx, ctx.getText(R.string.main_bt_disable_msg), Toast.LENGTH_SHORT)
          GeneralUtils.showToUI(msg)
        }
      } catch (e: Throwable) {
      }

      return
    }

    context?.run {
      // Location services - if GPS or Location
      if (Build.VERSION.SDK_INT >= 23) {
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val wfEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!gpsEnable && !wfEnable) {
          val msg = Toast.makeText(this, R.string.main_location_disable_msg, Toast.LENGTH_SHORT)
          GeneralUtils.showToUI(msg)
          return
        }
      }
      // Results go to bluFiListener until stopBluFiScan removes this same listener instance.
      EspBleUtils.startScanBle(bluFiListener)
    }
  }

  private fun stopBluFiScan() {
    watchdogHandler.removeCallbacks(watchdogRunnable)
    EspBleUtils.stopScanBle(bluFiListener)
  }
}
