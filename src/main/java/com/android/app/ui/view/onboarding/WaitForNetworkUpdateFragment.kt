/*
 * Waits for the phone's Wi-Fi to move onto the target network, then runs a device discovery scan
 * and sends the onboarding flow to the setup, finish, wrong-network or error screen. When the view
 * is created it records the current SSID. If no switch is expected it scans after one second;
 * otherwise a main-thread handler polls the SSID every second, with a 30-second fallback that
 * scans anyway. Both scan paths report to one shared listener object. A separate 45-second window
 * timer, started in onStart, shows the not-found error unless a device is found first.
 */
package com.android.app.ui.view.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.view.base.BaseOnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentWaitForNetworkUpdateBinding
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.manager.deviceScanner.DeviceScannerManager.DeviceScannerListener
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseOnboardingFragment::class)
class WaitForNetworkUpdateFragment :
    Hilt_WaitForNetworkUpdateFragment<FragmentWaitForNetworkUpdateBinding>() {
    /**
     * Taken from the navigation arguments; onCreate falls back to the host activity's wifiDevice
     * when it is empty.
     */
    private var dorvonixName: String? = null
    private var deviceBssid: String? = null
    /**
     * When false, the error screens receive an empty string instead of dorvonixName.
     */
    private var checkConnection = false
    private val viewModel: OnBoardingViewModel by activityViewModels()

    @Inject
    lateinit var deviceScannerManager: DeviceScannerManager

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentWaitForNetworkUpdateBinding {
        return FragmentWaitForNetworkUpdateBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take priority; the two checks below only fill a name or BSSID that is still
        // empty, and only when the activity has a wifiDevice.
        arguments?.let {
            val args = WaitForNetworkUpdateFragmentArgs.fromBundle(it)
            finalSSID = args.finalSSID
            dorvonixName = args.dorvonixName
            deviceBssid = args.dorvonixBssid
            checkConnection = args.checkConnection
            backToNetworkSettings = args.backToNetworkSettings
        }
        if (TextUtils.isEmpty(dorvonixName) && activity is BaseOnBoardingActivity) {
            val dorvonixDeviceEntity = (activity as BaseOnBoardingActivity).wifiDevice
            if (dorvonixDeviceEntity != null) {
                dorvonixName = dorvonixDeviceEntity.deviceName
            }
        }
        if (TextUtils.isEmpty(deviceBssid) && activity is BaseOnBoardingActivity) {
            val dorvonixDeviceEntity = (activity as BaseOnBoardingActivity).wifiDevice
            if (dorvonixDeviceEntity != null) {
                deviceBssid = dorvonixDeviceEntity.deviceBssid
            }
        }
    }

    override fun onStart() {
        super.onStart()
        reloadWindowTimeout()
        // onStop cancels the SSID poll and its timeout, so a wait that is still pending restarts
        // here with a fresh 30-second timeout. Removing the callbacks first stops the ones posted
        // in onViewCreated, which runs before onStart, from being queued twice.
        if (ssidCheckPending) {
            changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
            stopChangeSSIDChecker()
            changeSSIDHandler.postDelayed(changeSSIDTimeoutRunnable, UDP_DISCOVERY_TIMEOUT)
            reloadChangeSSIDChecker()
        }
    }

    override fun onStop() {
        stopWindowTimeout()
        changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
        stopChangeSSIDChecker()
        super.onStop()
    }

    override fun onDestroyView() {
        stopChangeSSIDChecker()
        changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (wifiManager != null) {
            // The reported SSID is wrapped in quote characters, which are stripped so it can be
            // compared with finalSSID.
            originalSSID = wifiManager.connectionInfo.ssid.replace("\"", "")
        }
        Timber.tag(TAG).e("SSID: original=$originalSSID, final=$finalSSID")
        // No switch to wait for (target unknown, current SSID unknown, or already on the target):
        // scan after one second. Otherwise start polling, with the 30-second timeout as a fallback
        // to scanning.
        if (finalSSID == null || originalSSID == null || originalSSID == finalSSID) {
            Handler().postDelayed({ scanForDevices() }, CHANGE_SSID_TIMEOUT)
        } else {
            ssidCheckPending = true
            changeSSIDHandler.postDelayed(changeSSIDTimeoutRunnable, UDP_DISCOVERY_TIMEOUT)
            reloadChangeSSIDChecker()
        }
        // Only a ConfigureActivity host reacts here, and the Boolean value is ignored.
        viewModel.finishConfigurationLiveData.observe(
            viewLifecycleOwner,
        ) { _: Boolean ->
            val configureActivity = activity as? ConfigureActivity
            configureActivity?.goToFinish(null)
        }
    }

    override fun showProgressDialog(cancelable: Boolean) {
        super.showLoaderDialog(cancelable)
    }

    /**
     * Called once the SSID has changed. A network other than finalSSID leads to the wrong-network
     * screen. The right network starts a name-only scan, music or standard, that reports to
     * mDeviceScannerListener.
     */
    private fun checkIsCorrectSSID(ssid: String) {
        Timber.tag(TAG).i("checkIsCorrectSSID: ssid=$ssid, finalSSID=$finalSSID")
        val activity: Activity? = activity
        if (ssid != finalSSID) {
            if (activity is BaseOnBoardingActivity) {
                activity.goToWrongNetworkMessage(finalSSID, dorvonixName)
            }
        } else {
            if (activity is BaseOnBoardingActivity) {
                if ((activity as BaseOnBoardingActivity).isMusicDevice) {
                    deviceScannerManager.deviceScannerListener = mDeviceScannerListener
                    deviceScannerManager.discoveryTimeout = UDP_DISCOVERY_TIMEOUT
                    deviceScannerManager.scanForXMusic(dorvonixName)
                } else {
                    deviceScannerManager.deviceScannerListener = mDeviceScannerListener
                    deviceScannerManager.discoveryTimeout = UDP_DISCOVERY_TIMEOUT
                    deviceScannerManager.scan(dorvonixName)
                }
            }
        }
    }

    /**
     * Shared by every scan path; stopDiscovering sets the manager's listener to null once a device
     * is found.
     */
    private val mDeviceScannerListener: DeviceScannerListener =
        object : DeviceScannerListener {
            override fun noDeviceDiscovered() {
                Timber.tag(TAG).i("noDeviceDiscovered")
                if (activity is BaseOnBoardingActivity) {
                    (activity as BaseOnBoardingActivity?)!!.goToErrorMessage(
                        R.string.prodConfig_noDorvonixFound_header,
                        R.string.prodConfig_noDorvonixFound_text,
                        if (!checkConnection) "" else dorvonixName,
                    )
                }
            }

            // Discovery and the 45-second window timer are stopped first, so the not-found error
            // from timeoutRunnable cannot follow a success. Onboarding goes to finish for music
            // devices and to setup otherwise; a ConfigureActivity host hands the device to the
            // view model instead.
            override fun onNewDeviceDiscovered(deviceEntity: DorvonixDeviceEntity) {
                Timber.tag(TAG).i("onNewDeviceDiscovered: device=$deviceEntity")
                stopDiscovering()
                stopWindowTimeout()
                val onBoardingActivity = activity as? OnBoardingActivity
                if (onBoardingActivity != null) {
                    if (deviceEntity.isDorvonixMusic) {
                        onBoardingActivity.goToFinish(deviceEntity)
                    } else {
                        onBoardingActivity.goToSetup(deviceEntity)
                    }
                } else {
                    val configureActivity = activity as? ConfigureActivity
                    configureActivity?.let {
                        viewModel.finishConfiguration(deviceEntity)
                    }
                }
            }

            override fun scanEnded() {
                // Once a scan ends, the manager is asked to check the device by its BSSID, which
                // may be null if neither the arguments nor the activity supplied one.
                deviceScannerManager.checkDeviceByMacAddress(deviceBssid)
            }
        }

    private fun stopDiscovering() {
        deviceScannerManager.deviceScannerListener = null
        networkClient.stop()
    }

    private fun stopChangeSSIDChecker(): Unit {
        changeSSIDHandler.removeCallbacks(changeSSIDRunnable)
    }

    /**
     * True only between starting the SSID poll and either seeing a change or reaching the timeout;
     * it tells onStart whether to resume polling.
     */
    private var ssidCheckPending = false
    private var originalSSID: String? = null
    private var finalSSID: String? = null
    /**
     * Passed only to the window-timeout error screen, not to the one shown by noDeviceDiscovered.
     */
    private var backToNetworkSettings = true

    @SuppressLint("HardwareIds")
    private val changeSSIDRunnable = Runnable {
        val wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (wifiManager != null) {
            // This local shadows the field; this.originalSSID below is the SSID recorded in
            // onViewCreated.
            val originalSSID = wifiManager.connectionInfo.ssid.replace(
                "\"",
                "",
            )
            // Placeholder SSIDs such as "<unknown ssid>" mean the network has not switched yet
            if ((!originalSSID.startsWith("<") || !originalSSID.endsWith(">")) && this.originalSSID != originalSSID) {
                // Example: HomeNet was recorded and the device network is now read, so the change
                // is handled once, the timeout is cancelled and the poll is not reposted.
                checkIsCorrectSSID(originalSSID)
                Timber.tag(TAG).e("SSID: REMOVE CALLBACK")
                changeSSIDHandler.removeCallbacks(changeSSIDTimeoutRunnable)
                ssidCheckPending = false
                return@Runnable
            }
        }
        // Reached for a placeholder or unchanged SSID, or when there is no WifiManager: check
        // again in one second.
        reloadChangeSSIDChecker()
    }
    /**
     * Created lazily on the main looper, so the poll and its timeout run on the main thread, the
     * same thread as the lifecycle callbacks that cancel them.
     */
    private val changeSSIDHandler: Handler by lazy {
        Handler(
            Looper.getMainLooper(),
        )
    }

    @SuppressLint("MissingPermission")
    private val changeSSIDTimeoutRunnable = Runnable {
        Timber.tag(TAG).e("SSID: TIMEOUT")
        ssidCheckPending = false
        scanForDevices()
        stopChangeSSIDChecker()
    }
    /**
     * Example of the timing: a wait that times out at about 30 seconds starts a scan, and this
     * timer fires at about 45 seconds unless a device has been found by then.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable {
        if (activity is BaseOnBoardingActivity) {
            Timber.tag(TAG).e("WaitForNetworkUpdateFragment timeoutRunnable")
            (activity as BaseOnBoardingActivity).goToErrorMessage(
                R.string.prodConfig_noDorvonixFound_header,
                R.string.prodConfig_noDorvonixFound_text,
                if (!checkConnection) "" else dorvonixName,
                backToNetworkSettings,
            )
        }
    }

    /**
     * Posts a single check one second ahead; changeSSIDRunnable reposts itself until it sees a
     * change.
     */
    private fun reloadChangeSSIDChecker() {
        changeSSIDHandler.postDelayed(
            changeSSIDRunnable,
            CHANGE_SSID_TIMEOUT,
        )
    }

    private fun stopWindowTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Removing first keeps only one 45-second timer queued when onStart runs again.
     */
    private fun reloadWindowTimeout() {
        stopWindowTimeout()
        timeoutHandler.postDelayed(timeoutRunnable, WINDOW_TIMEOUT)
    }

    /**
     * The full scan, used when no change is expected or the wait timed out. Unlike
     * checkIsCorrectSSID, it also passes deviceBssid and the discovery timeout.
     */
    private fun scanForDevices() {
        Timber.tag(
            TAG,
        ).i("scanForDevices: dorvonixName=$dorvonixName, deviceBssid=$deviceBssid")
        val activity: Activity? = activity
        if (activity is BaseOnBoardingActivity) {
            if ((activity as BaseOnBoardingActivity).isMusicDevice) {
                deviceScannerManager.deviceScannerListener = mDeviceScannerListener
                deviceScannerManager.discoveryTimeout = UDP_DISCOVERY_TIMEOUT
                deviceScannerManager.scanForXMusic(dorvonixName, deviceBssid, false, UDP_DISCOVERY_TIMEOUT, true)
            } else {
                deviceScannerManager.deviceScannerListener = mDeviceScannerListener
                deviceScannerManager.discoveryTimeout = UDP_DISCOVERY_TIMEOUT
                deviceScannerManager.scan(dorvonixName, deviceBssid, false, UDP_DISCOVERY_TIMEOUT, true)
            }
        }
    }

    companion object {
        private const val TAG = "WaitForNetworkUpdateFrag"

        /**
         * 45 seconds in milliseconds, measured from onStart.
         */
        private const val WINDOW_TIMEOUT: Long = 45000
        /**
         * One second: both the SSID polling interval and the delay before scanning when no switch
         * is expected.
         */
        private const val CHANGE_SSID_TIMEOUT: Long = 1000
        /**
         * 30 seconds: used both as the scanner's discovery timeout and as the longest wait for the
         * SSID to change.
         */
        private const val UDP_DISCOVERY_TIMEOUT: Long = 30000
    }
}
