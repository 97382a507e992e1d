/*
 * Shows the onboarding step where the user picks how to continue, for the Bluetooth or Wi-Fi
 * device that OnBoardingActivity currently holds. onCreateView fills in the device name and a pack
 * preview image, and wires two buttons that hand navigation back to the activity. Scanning
 * registers an anonymous listener on the activity's DeviceScannerManager. Either scan outcome
 * closes the loader through hideDialog before the activity navigates. onDestroy removes that
 * listener only if it is still the one installed.
 */
package com.dorvonix.gui.fragment.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.core.glide.GlideApp
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient

class NetworkChooserFragment : BaseOnboardingFragment() {

    /**
     * The first reported device ends the wait and opens setup for it. No result opens the "no
     * Dorvonix found" error screen instead.
     */
    private val mDeviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
        override fun onNewDeviceDiscovered(device: DorvonixDevice) {
            hideDialog()
            (activity as? OnBoardingActivity)?.goToSetup(device)
        }

        // Nothing happens at scan end; only onNewDeviceDiscovered or noDeviceDiscovered moves the
        // flow on.
        override fun scanEnded() {}
        override fun noDeviceDiscovered() {
            hideDialog()
            (activity as? OnBoardingActivity)?.goToErrorMessage(
                getString(R.string.prodConfig_noDorvonixFound_header), getString(R.string.prodConfig_noDorvonixFound_text)
            )
        }
    }


    private fun scanForDevice(dorvonixName: String) {
        showLoaderDialog(false)
        // The cast throws unless the fragment is attached to an OnBoardingActivity, while a null
        // scanner is tolerated.
        val deviceScanner = (activity as OnBoardingActivity).deviceScannerManager
        deviceScanner?.deviceScannerListener = mDeviceScannerListener
        deviceScanner?.scan(dorvonixName)
    }

    /**
     * Every dialog close, including those from both scan callbacks, also calls
     * NetworkClient.stop().
     */
    override fun hideDialog() {
        super.hideDialog()
        NetworkClient.stop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_blufi_network_chooser, container, false)

        val activity = activity

        if (activity is OnBoardingActivity) {
            activity.getBlufiDevice()?.let {
                root.findViewById<TextView>(R.id.device).text = getString(R.string.android_dorvonix_placeholder, it.name)
            }

            // Runs after the Bluetooth branch, so when both devices exist the label shows the
            // Wi-Fi device's deviceName.
            activity.getWifiDevice()?.let {
                root.findViewById<TextView>(R.id.device).text = getString(R.string.android_dorvonix_placeholder, it.deviceName)
            }
        }

        root.findViewById<MaterialButton>(R.id.goToWifi).setOnClickListener {
            (this@NetworkChooserFragment.activity as? OnBoardingActivity)?.goToBluFiNetworkSettings()
        }

        root.findViewById<MaterialButton>(R.id.continueWithDorvonixWifi).setOnClickListener {
            (this@NetworkChooserFragment.activity as? OnBoardingActivity)?.let {

                // With no Bluetooth device, setup goes straight to the Wi-Fi device, which may
                // itself be null; otherwise the Bluetooth device is sent on to local Wi-Fi
                // settings.
                if (it.getBlufiDevice() == null) {
                    it.goToSetup(it.getWifiDevice())
                } else {
                    it.goToBluFiToLocalWifiNetworkSettings()
                }

            }
        }

        if (activity != null && activity is OnBoardingActivity) {
            val blufiDevice = activity.getBlufiDevice()
            val wifiDevice = activity.getWifiDevice()

            // Wi-Fi devices show their own pack preview (as .png), everything else the default one
            val file = if (blufiDevice == null && wifiDevice != null) {
                // Only the extension is swapped, e.g. "pack1.jpg" becomes "pack1.png"; a name
                // without a dot keeps its whole text, so "pack1" becomes "pack1.png".
                wifiDevice.packPreview.substringBeforeLast(".") + ".png"
            } else {
                "default.jpg"
            }

            // Any throwable while building the Glide request falls back to the default drawable
            // set directly.
            try {
                GlideApp.with(this)
                    .load(Uri.parse("file:///android_asset/packPreviews/$file"))
                    .placeholder(R.drawable.pack_preview_default)
                    .fitCenter()
                    .into(root.findViewById<ImageView>(R.id.packPreview))
            } catch (e: Throwable) {
                root.findViewById<ImageView>(R.id.packPreview)?.setImageResource(R.drawable.pack_preview_default)
            }
        }

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        val deviceScanner = (activity as OnBoardingActivity).deviceScannerManager
        // The identity check keeps a listener installed by another screen from being removed.
        if (deviceScanner != null && deviceScanner.deviceScannerListener == mDeviceScannerListener) {
            deviceScanner.deviceScannerListener = null
        }
    }

    /**
     * Progress requests reuse the loader dialog with the same cancelable flag.
     */
    override fun showProgressDialog(cancelable: Boolean) {
        showLoaderDialog(cancelable)
    }
}
