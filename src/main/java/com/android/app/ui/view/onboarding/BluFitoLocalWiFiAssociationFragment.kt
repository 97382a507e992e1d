/*
 * Guides the user onto the device's own Wi-Fi network through the system settings screen, then
 * looks for that device on the local network. In onCreate, bluFiDevice is copied from the hosting
 * activity. It then supplies the device name shown in the instructions and the name filter for the
 * scan. Each time the screen resumes, the current SSID is checked. If the device scanner finds a
 * matching device, the host moves to setup. If no WifiManager can be obtained, a warning dialog
 * sends the user back to try again.
 */
package com.android.app.ui.view.onboarding

import android.annotation.SuppressLint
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
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.android.app.ui.view.base.BaseOnBoardingActivity
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentWifiAssociationBinding
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseOnboardingFragment::class)
class BluFitoLocalWiFiAssociationFragment :
    Hilt_BluFitoLocalWiFiAssociationFragment<FragmentWifiAssociationBinding>() {
    companion object {
        private const val TAG = "BluFitoLocalWiFiAssociationFrag"
    }

    /**
     * Stays null when the host is not a BaseOnBoardingActivity; the instructions then show a
     * placeholder name and the scan gets a null name filter.
     */
    private var bluFiDevice: BluFiDevice? = null

    override fun setViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): FragmentWifiAssociationBinding {
        return FragmentWifiAssociationBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onboardingActivity = activity as? BaseOnBoardingActivity
        this.bluFiDevice = onboardingActivity?.blufiDevice
    }

    /**
     * Runs on every return to the screen, including coming back from Wi-Fi settings, so the SSID
     * check repeats after the user switches networks.
     */
    override fun onResume() {
        super.onResume()
        startWiFiScan()
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(true)

        with(binding) {
            goToWifiSettings.setOnClickListener {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }

            // configure animation
            val deviceType = (activity as? OnBoardingActivity)?.deviceType
            // Only PoweredBy devices get their own tutorial animation; any other generation, or a
            // host that is not an OnBoardingActivity, gets the default one.
            val animationId = when (deviceType) {
                DeviceGeneration.PoweredBy -> R.raw.wifi_direct_tutorial_displate
                else -> R.raw.wifi_direct_tutorial
            }
            goToWifiSettings.setAnimation(animationId)

            // Add the device bluetooth name to the instruction
            val dtn = bluFiDevice?.device?.name ?: "Dorvonix_xxxxxx"
            instructions.setText(getString(R.string.prodConfig_gotoWifi_instructions, dtn))
        }
    }

    @SuppressLint("MissingPermission")
    private fun startWiFiScan() {
        Timber.tag(TAG).d("startWiFiScan")
        val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManager?.let {
            // Android reports the SSID wrapped in double quotes; stripping them leaves the bare
            // name for isProductOrSsidSupported.
            val ssid = with(it.connectionInfo) {
                this.ssid.replace("\"", "")
            }

            // On an unsupported network nothing happens here, and the check runs again on the next
            // resume.
            if (ssid.isProductOrSsidSupported()) {
                // check the current activity is the OnBoardingActivity
                (activity as? OnBoardingActivity)?.run {
                    deviceScannerManager?.run {
                        // A new listener replaces any earlier one on each resume;
                        // noDeviceDiscovered only logs and scanEnded does nothing, so only a
                        // discovered device moves the flow forward.
                        deviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
                            override fun noDeviceDiscovered() {
                                Timber.tag(TAG).w("device not found!!!")
                            }

                            // Inside the anonymous listener and the run blocks, the activity has
                            // to be reached through the labelled fragment reference.
                            override fun onNewDeviceDiscovered(device: DorvonixDeviceEntity) {
                                (this@BluFitoLocalWiFiAssociationFragment.activity as? OnBoardingActivity)?.goToSetup(device)
                            }

                            override fun scanEnded() {
                            }
                        }

                        // run the upnp scan filtering using the name of the bludroid device
                        scan(bluFiDevice?.device?.name)
                    }
                }
            }
        } ?: run {
            // Reached when the context is gone or the system service is not a WifiManager.
            Timber.tag(TAG).e("WiFi scan failed")
            tryAgain()
        }
    }

    /**
     * Shows nothing unless the host is an OnBoardingActivity; pressing OK dismisses the dialog and
     * then calls goToTryAgain on that activity.
     */
    private fun tryAgain() {
        // ask user if he wants to try again
        (activity as? OnBoardingActivity)?.run {
            TitleDialogFragment.newInstance(
                title = getString(R.string.global_warning),
                message = getString(R.string.global_error),
            ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                dialog.dismiss()
                goToTryAgain()
            }.showSafeDialog(this, childFragmentManager)
        }
    }
}
