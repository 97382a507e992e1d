/*
 * Waits for the phone to join a supported product Wi-Fi network and then moves onboarding forward.
 * On every resume, startWiFiScan reads the current SSID. If that network is supported, it sets
 * mDeviceScannerListener on the injected DeviceScannerManager and scans for it. A discovered
 * device makes the host OnBoardingActivity do one of two things. If fromChangeDirectPassword was
 * passed in, it goes to setup. Otherwise it keeps the device and shows the found screen.
 */
package com.android.app.ui.view.onboarding

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.isProductOrSsidSupported
import com.dorvonix.R
import com.dorvonix.databinding.FragmentWifiAssociationBinding
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseOnboardingFragment::class)
class WiFiAssociationFragment :
    Hilt_WiFiAssociationFragment<FragmentWifiAssociationBinding>() {

    @Inject
    lateinit var deviceScannerManager: DeviceScannerManager

    var found = false
    private var fromChangingDirectPassword = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWifiAssociationBinding {
        return FragmentWifiAssociationBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once in onCreate so the listener can choose its destination later; without an
        // arguments bundle it stays false.
        fromChangingDirectPassword = arguments?.let {
            WiFiAssociationFragmentArgs.fromBundle(it).fromChangeDirectPassword
        } ?: false
    }

    override fun onDestroy() {
        // Stops the injected scanner before the fragment is destroyed; onPause does not call
        // stop(), it only sets found.
        deviceScannerManager.stop()
        super.onDestroy()
    }

    override fun onPause() {
        stopWiFiScan()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A scan starts on every resume, so returning from the system Wi-Fi settings screen checks
        // the network that was just joined.
        startWiFiScan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dt = (activity as? OnBoardingActivity)
        dt?.manageSkipButtonVisibility(true)

        if (dt?.deviceType == DeviceGeneration.PoweredBy) {
        }

        with(binding) {
            try {
                goToWifiSettings.setOnClickListener {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                // The tutorial animation depends on the host activity's deviceType: PoweredBy gets
                // its own clip, and any other value or a host that is not an OnBoardingActivity
                // gets the default clip.
                goToWifiSettings.setAnimation(
                    when ((activity as? OnBoardingActivity)?.deviceType) {
                        DeviceGeneration.PoweredBy -> R.raw.wifi_direct_tutorial_displate
                        else -> R.raw.wifi_direct_tutorial
                    }
                )
                instructions.text = getString(R.string.android_prodConfig_gotoWifi_instructions,"Dorvonix_xxxxxx")
            } catch (e: Throwable) {
            }
        }
    }

    private fun startWiFiScan() {
        (context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let { it.connectionInfo.ssid.replace("\"", "") }?.let {
            // The SSID has already had the double quotes that connectionInfo wraps around it
            // removed, so a reported "Net" with quotes becomes Net before this check; an
            // unsupported network starts no scan.
            if (it.isProductOrSsidSupported()) {
                found = false
                deviceScannerManager.apply {
                    deviceScannerListener = mDeviceScannerListener
                    scan(it,null,true,0L,false)
                }
            }
        }
    }

    private fun stopWiFiScan() {
        found = true
    }

    private val mDeviceScannerListener: DeviceScannerManager.DeviceScannerListener =
        object : DeviceScannerManager.DeviceScannerListener {

            override fun onNewDeviceDiscovered(device: DorvonixDeviceEntity) {
                stopWiFiScan()
                (activity as? OnBoardingActivity)?.run {
                    // In a password-change flow the host goes straight to setup and the device is
                    // not kept; otherwise the device is stored on the activity before the found
                    // screen is shown.
                    if (fromChangingDirectPassword) {
                        goToSetup()
                    } else {
                        wifiDevice = device
                        goToDeviceFound()
                    }
                }
            }

            override fun noDeviceDiscovered() {
                Timber.tag(TAG).w("device not found!!!")
            }

            override fun scanEnded() {
            }
        }

    companion object {
        private const val TAG = "WiFiAssociationFrag"
    }
}
