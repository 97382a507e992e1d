/*
 * Scans for Bluetooth LE devices while the fragment is started and passes each one whose name
 * matches a known product prefix to the shared onboarding view model. When the view model posts a
 * checked device on deviceFoundCheckedLiveData, the fragment stops the scan and stores the device
 * on the host activity. The mFound flag is shared between that observer and the scan callbacks.
 * Once it is set, a later stopped or failed scan no longer opens the error screen. Scanning starts
 * in onStart and stops in onStop and onDestroy, so each return to the foreground begins a fresh
 * scan with mFound reset.
 */
package com.android.app.ui.view.onboarding

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.android.app.Constants
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.dorvonix.R
import com.dorvonix.databinding.FragmentBlufiAssociationBinding
import com.dorvonix.manager.deviceScanner.BleScanManager
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseOnboardingFragment::class)
class BluFiAssociationFragment : Hilt_BluFiAssociationFragment<FragmentBlufiAssociationBinding>() {

    companion object {
        private const val TAG = "BluFiAssociationFragment"
    }

    /**
     * The view model is scoped to the activity, so what checkDeviceFound posts reaches this
     * fragment's observer.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()
    /**
     * Cleared in the stopped and failed callbacks, so after a scan ends the stop calls do nothing.
     */
    private var mScanManager: BleScanManager? = null
    /**
     * Once true, later scan callbacks neither forward devices nor show the error screen.
     */
    private var mFound  = false

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBlufiAssociationBinding {
        return FragmentBlufiAssociationBinding.inflate(inflater, container, false)
    }

    /**
     * The scan is also stopped here, and the safe call makes this harmless when onStop already
     * ended it.
     */
    override fun onDestroy() {
        stopBluFiScan()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        (activity as? OnBoardingActivity)?.apply {
            manageSkipButtonVisibility(true)
        }
    }

    override fun onStart() {
        super.onStart()

        // Checking if bluetooth and location services are enabled
        startBluFiScan()
    }

    override fun onStop() {
        super.onStop()

        stopBluFiScan()
    }

    /**
     * Any device generation not listed falls back to the generation 2 icon.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OnBoardingActivity)?.let { hostActivity ->
            binding.lottieAnimation.setAnimation(when (hostActivity.deviceType) {
                DeviceGeneration.Plus -> R.raw.dorvonix_plus_bluetooth_icon
                DeviceGeneration.Squares -> R.raw.dorvonix_squares_bluetooth_icon
                DeviceGeneration.PoweredBy -> R.raw.generic_device_icon
                else -> R.raw.dorvonix_generation_2_bluetooth_icon
            })
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, while
        // the scan keeps running until onStop.
        viewModel.deviceFoundCheckedLiveData.observe(viewLifecycleOwner) { model ->
            // To block other Bluetooth callback replies to navigate to errorMessage_fragment
            mFound = true

            // mFound is set before stopping, so a stopped callback that follows does not treat
            // this as "nothing found".
            stopBluFiScan()

            (activity as? OnBoardingActivity)?.run {
                blufiDevice = BluFiDevice(model.device, model.name, model.rssi)
            }
        }
    }

    private fun startBluFiScan() {
        // If either check returns false, no scan starts and no error is shown from here.
        if (!checkBluetoothService())
            return

        if (!checkLocationService())
            return

        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter

        // Reset so that the new scan can report "no device found" again.
        mFound = false

        // Each start creates a new manager and replaces the old reference.
        mScanManager = BleScanManager(bluetoothAdapter!!, object: BleScanManager.ScanListener {
            override fun onScanFailed() {

                Timber.tag(TAG).d("onScanFailed")

                // A failure counts as an error only if no device has been accepted yet.
                if (!mFound)
                    showError()

                mScanManager = null
            }

            override fun onScanStarted() {

                Timber.tag(TAG).d("onScanStarted")
            }

            override fun onScanStopped() {

                Timber.tag(TAG).d("onScanStopped")

                if (!mFound)
                    showError()

                mScanManager = null
            }

            override fun onDeviceFound(device: BluetoothDevice, name: String, rssi: Int) {

                Timber.tag(TAG).d("Device found -> $name")

                // The name match is case-insensitive and on substrings, so a prefix anywhere in
                // the name in any letter case is accepted.
                if (!mFound) {
                    // Only accept devices whose name contains a known LED product prefix
                    if (Constants.LED_PRODUCT_PREFIX_LIST.any { name.contains(it, true) }) {
                        // The view model decides whether the device is accepted, and the fragment
                        // only acts once deviceFoundCheckedLiveData fires.
                        viewModel.checkDeviceFound(device, name, rssi)
                    }
                }
            }
        })
        mScanManager?.startScanLeDevice()
    }

    private fun stopBluFiScan() {

        Timber.tag(TAG).d("stopBluFiScan")

        mScanManager?.stopScanLeDevice()
    }

    /**
     * backToNetworkSettings is false because this error comes from Bluetooth discovery, not from
     * Wi-Fi setup.
     */
    private fun showError() {
        (activity as? OnBoardingActivity)?.goToErrorMessage(
            title = R.string.prodConfig_noBLEDeviceFound_header,
            message = R.string.prodConfig_noBLEDeviceFound_text,
            backToNetworkSettings = false
        )
    }
}
