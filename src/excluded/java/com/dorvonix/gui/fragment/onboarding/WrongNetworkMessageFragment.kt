/*
 * Tells the user the phone is on the wrong Wi-Fi and polls the connected SSID once a second until
 * it matches the expected finalSSID from the arguments. On a match it asks BaseOnBoardingActivity
 * to go to the Wi-Fi configuration wait step with the SSID, dorvonixName and the checkConnection
 * flag. Polling starts in onCreate, is restarted in onResume and is cancelled in onPause. The
 * message shows the current and expected network names.
 */
package com.dorvonix.gui.fragment.onboarding

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.gui.widget.UnderlinedTextView
import android.net.wifi.WifiManager

class WrongNetworkMessageFragment : BaseOnboardingFragment() {
	var dorvonixName: String? = null
	var finalSSID: String? = null
	private var checkConnection: Boolean = false
	val ssidCheckHandler: Handler = Handler()

	// Polls the current SSID until the phone is on the expected network
	val ssidCheckRunnable = ((Runnable {
		val wifiManager: WifiManager? =
			context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
		if (wifiManager != null) {
			val newSSID: String =
				wifiManager.connectionInfo.ssid.replace("\"", "")
			// The comparison ignores case, so DORVONIX-1 matches dorvonix-1; a null finalSSID
			// never matches.
			if (finalSSID.equals(newSSID, ignoreCase = true)) {
				if (activity is BaseOnBoardingActivity) {
					(activity as BaseOnBoardingActivity).goToWaitWifiConfiguration(
						newSSID,
						dorvonixName,
						null,
						checkConnection
					)
				}
			}
		}
		// Reschedules whether or not the SSID matched or the manager was available, so polling
		// only stops when onPause removes the callback.
		reloadChecker()
	}))

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		dorvonixName = this.arguments?.getString("dorvonixName")
		finalSSID = this.arguments?.getString("finalSSID")
		// A missing key reads as false, and missing arguments fall back to false.
		checkConnection = this.arguments?.getBoolean("checkConnection") ?: false
		ssidCheckHandler.post(ssidCheckRunnable)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		val view = inflater.inflate(R.layout.fragment_wifi_device_not_found, container, false)

		view.findViewById<TextView?>(R.id.title)
			.setText(getString(R.string.prodConfig_wrongWiFi_header))
		// Cleared first so the message stays empty when no WifiManager is available.
		view.findViewById<TextView?>(R.id.message)
			.setText("")
		val wifiManager: WifiManager? =
			context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
		if (wifiManager != null) {
			val newSSID =
				wifiManager.connectionInfo.ssid.replace("\"", "")
			view.findViewById<TextView>(R.id.message)
				.setText(
					getString(
						R.string.android_prodConfig_wrongWiFi_text,
						newSSID,
						finalSSID
					)
				)
		}
		view.findViewById<MaterialButton?>(R.id.buttonTryAgain).setVisibility(View.INVISIBLE)
		view.findViewById<UnderlinedTextView>(R.id.buttonSkipSetup).setVisibility(View.GONE)


		return view
	}

	override fun onPause() {
		super.onPause()
		ssidCheckHandler.removeCallbacks(ssidCheckRunnable)
	}

	override fun onResume() {
		super.onResume()
		// Removing first keeps a single pending check, since onCreate may already have posted one.
		ssidCheckHandler.removeCallbacks(ssidCheckRunnable)
		ssidCheckHandler.post(ssidCheckRunnable)
	}

	fun reloadChecker() {
		ssidCheckHandler.postDelayed(ssidCheckRunnable, 1000)
	}

}
