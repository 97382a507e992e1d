/*
 * Tells the user the phone is on the wrong Wi-Fi network and waits for it to switch to finalSSID.
 * onCreate reads finalSSID, dorvonixName and checkConnection from the arguments and starts
 * ssidCheckRunnable on ssidCheckHandler. On a match, the runnable asks a BaseOnBoardingActivity
 * host to go to the wait-for-configuration step. It reposts itself through reloadChecker every
 * second until onPause removes it, and onResume starts it again.
 */
package com.android.app.ui.view.onboarding

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.app.ui.view.base.BaseOnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentWifiDeviceNotFoundBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class WrongNetworkMessageFragment :
    Hilt_WrongNetworkMessageFragment<FragmentWifiDeviceNotFoundBinding>() {

    var dorvonixName: String? = null
    private var checkConnection : Boolean = false

    var finalSSID: String? = null

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    val ssidCheckHandler = Handler()

    // Polls the current SSID until it matches the expected network, then continues onboarding
    val ssidCheckRunnable =
        Runnable {
            (context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let { it.connectionInfo.ssid.replace("\"", "") }?.let {
                // The comparison ignores case and uses the SSID with its quotes removed, so a
                // reported "Home" matches a finalSSID of home; a null finalSSID never matches.
                if (finalSSID.equals(it, ignoreCase = true)) {
                    if (activity is BaseOnBoardingActivity) {
                        (activity as BaseOnBoardingActivity).goToWaitWifiConfiguration(it, dorvonixName, checkConnection = checkConnection)
                    }
                }
            }
            // Reposted whether or not the SSID matched, so polling goes on until onPause removes
            // the callback.
            reloadChecker()
        }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWifiDeviceNotFoundBinding {
        return FragmentWifiDeviceNotFoundBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            WrongNetworkMessageFragmentArgs.fromBundle(it).let { args ->
                dorvonixName = args.dorvonixName
                finalSSID = args.finalSSID
                checkConnection = args.checkConnection
            }
        }
        ssidCheckHandler.post(ssidCheckRunnable)
    }

    override fun onPause() {
        super.onPause()
        ssidCheckHandler.removeCallbacks(ssidCheckRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting leaves a single pending callback, because onCreate has already
        // posted one.
        ssidCheckHandler.removeCallbacks(ssidCheckRunnable)
        ssidCheckHandler.post(ssidCheckRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            title.text = getString(R.string.prodConfig_wrongWiFi_header)
            // Cleared first so the message stays empty when no WifiManager is available.
            message.text = ""
            (context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let { it.connectionInfo.ssid.replace("\"", "") }?.let {
                message.text = getString(R.string.android_prodConfig_wrongWiFi_text, it, finalSSID)
            }
        }
    }

    fun reloadChecker() {
        ssidCheckHandler.postDelayed(ssidCheckRunnable, 1000)
    }
}
