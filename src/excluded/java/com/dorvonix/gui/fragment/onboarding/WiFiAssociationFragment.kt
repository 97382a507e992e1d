/*
 * Shows the Wi-Fi association step of onboarding and, each time it resumes, checks whether the
 * phone is joined to a network whose name starts with dorvonix. If so, it registers a listener on
 * the host activity's device scanner and scans that network. A discovered device is handed to
 * OnBoardingActivity and the found flag is set, and pausing also sets found. The screen has
 * buttons to open the system Wi-Fi settings or to skip setup and go to the main activity.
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
import com.dorvonix.R
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager.DeviceScannerListener
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.gui.widget.UnderlinedTextView
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.TextUtils

class WiFiAssociationFragment : BaseOnboardingFragment() {
	private val mDeviceScannerListener: DeviceScannerListener = object : DeviceScannerListener {
		override fun scanEnded() {}

		// Marks the scan as finished before handing the device over; nothing is handed over when
		// the host is a different activity.
		override fun onNewDeviceDiscovered(device: DorvonixDevice) {
			stopWiFiScan()
			if (activity is OnBoardingActivity) {
				(activity as OnBoardingActivity).setWifiDevice(device)
			}
		}

		override fun noDeviceDiscovered() {
			Log.e("DEVICE", "device not found!!!")
		}
	}
	var found: Boolean = false

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		// Any exception during inflation or listener setup makes the fragment return no view.
		try {
			val view = inflater.inflate(R.layout.fragment_wifi_association, container, false)
			view.findViewById<ImageView>(R.id.goToWifiSettings).setOnClickListener(View.OnClickListener { v: View? ->
				val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
				startActivity(wifiSettingsIntent)
			})
			// The skip label's own text is reparsed as HTML so markup in the string resource is
			// rendered.
			view.findViewById<UnderlinedTextView>(R.id.buttonSkipSetup)
				.setText(
					TextUtils.fromHtml((view.findViewById<View>(R.id.buttonSkipSetup) as UnderlinedTextView).text
						.toString())
				)
			view.findViewById<UnderlinedTextView>(R.id.buttonSkipSetup)
				.setOnClickListener(View.OnClickListener { v: View? ->
					if (activity is BaseOnBoardingActivity) {
						(activity as BaseOnBoardingActivity).goToMainActivity()
					}
				})

			return view
		} catch (e: Throwable) {
			return null
		}
	}

	override fun onPause() {
		stopWiFiScan()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		startWiFiScan()
	}

	private fun startWiFiScan() {
		val wifiManager: WifiManager? =
			this.context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
		if (wifiManager != null) {
			// The reported SSID is wrapped in quotes
			val newSSID =
				wifiManager.connectionInfo.ssid.replace("\"", "")
			// Scans only when the network name starts with "dorvonix", ignoring case. Otherwise
			// nothing happens until the next resume.
			if (newSSID.startsWith("dorvonix", ignoreCase = true)) {
				// Reset before each scan; the listener or onPause sets it back to true.
				found = false
				if (activity != null && (activity is OnBoardingActivity)) {
					val lManager = (activity as OnBoardingActivity).deviceScannerManager
					if (lManager != null) {
						lManager.setDeviceScannerListener(mDeviceScannerListener)
						lManager.scan(newSSID, null, true)
					}
				}
			}
		}
	}

	private fun stopWiFiScan() {
		found = true
	}
}
