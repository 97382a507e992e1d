/*
 * Runs a Bluetooth LE scan while the fragment is started and sends each device whose name contains
 * "music_" to the shared view model's checkDeviceFound. When deviceFoundCheckedLiveData emits, it
 * stops the scan and stores the device on OnBoardingActivity as a BluFiDevice. If the scan stops
 * or fails before that happens, it shows the "no BLE device found" error. The found flag and
 * scanManager are shared between the lifecycle methods, the LiveData observer and the scan
 * callbacks.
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
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDorvonixMusicAssociationBinding
import com.dorvonix.manager.deviceScanner.BleScanManager
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseOnboardingFragment::class)
class DorvonixMusicAssociationFragment : Hilt_DorvonixMusicAssociationFragment<FragmentDorvonixMusicAssociationBinding>() {

    /**
     * Scoped to the activity, so the same view model instance and its LiveData are shared with the
     * host activity and its other fragments.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()
    /**
     * Set only by the LiveData observer and cleared at the start of each scan; the scan callbacks
     * read it to ignore further devices and to suppress the error.
     */
    private var found = false
    /**
     * Holds the manager for the current scan so stopBluFiScan can stop it; the stop and failure
     * callbacks set it back to null.
     */
    private var scanManager: BleScanManager? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentDorvonixMusicAssociationBinding.inflate(
        inflater,
        container,
        false
    )

    override fun onStart() {
        super.onStart()
        startBluFiScan()
    }

    override fun onStop() {
        super.onStop()
        stopBluFiScan()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.deviceFoundCheckedLiveData.observe(viewLifecycleOwner) {
            // Set before stopping because onScanStopped shows the error whenever found is false.
            found = true
            stopBluFiScan()
            (activity as? OnBoardingActivity)?.musicDevice = BluFiDevice(it.device,it.name, it.rssi)
        }
    }

    private fun showError() {
        (activity as? OnBoardingActivity)?.goToErrorMessage(
            R.string.prodConfig_noBLEDeviceFound_header,
            R.string.prodConfig_noBLEDeviceFound_text,
            backToNetworkSettings = false
        )
    }

    private fun startBluFiScan() {
        // Returns without scanning if either check returns false, so scanManager is never created
        // in that case.
        if (!checkBluetoothService()) return
        if (!checkLocationService()) return

        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // Reset here so a scan restarted after onStop and onStart can accept a match again.
        found = false

        scanManager = BleScanManager(
            bluetoothAdapter = bluetoothManager.adapter!!,
            scanListener = object : BleScanManager.ScanListener {
                override fun onDeviceFound(device: BluetoothDevice, name: String, rssi: Int) {
                    Timber.tag(TAG).d("Device found -> $name")
                    // Once a match has been confirmed, later scan results are only logged.
                    if(found.not()) {
                        // The match ignores case, so "Music_Kitchen" or "MUSIC_1" passes and
                        // "speaker" does not.
                        if (name.contains("music_", true)) {
                            viewModel.checkDeviceFound(
                                device = device,
                                name = name,
                                rssi = rssi
                            )

                        }
                    }
                }

                override fun onScanFailed() {
                    Timber.tag(TAG).d("onScanFailed")
                    if (found.not()) {
                        showError()
                    }
                    // With the reference cleared, a later stopBluFiScan call does nothing.
                    scanManager = null
                }

                override fun onScanStarted() {
                    Timber.tag(TAG).d("onScanStarted")
                }

                override fun onScanStopped() {
                    Timber.tag(TAG).d("onScanStopped")
                    if (found.not()) {
                        showError()
                    }
                    scanManager = null
                }
            },
        )
        scanManager?.startScanLeDevice()
    }

    private fun stopBluFiScan() {
        Timber.tag(TAG).d("stopBluFiScan")
        scanManager?.stopScanLeDevice()
    }

    companion object {
        private const val TAG = "DorvonixMusicAssociationFragment"
    }
}
