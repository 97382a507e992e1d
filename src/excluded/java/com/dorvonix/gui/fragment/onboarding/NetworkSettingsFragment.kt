/*
 * Lets the user choose a Wi-Fi network and password and sends them to a device being onboarded,
 * either over BluFi (Bluetooth) or through the device's DeviceClient while the phone is on the
 * device's network. onCreate picks the path from the activity's blufiDevice, wifiDevice or
 * musicDevice and, for BluFi, installs bluFiManagerListener and connects. onResume checks location
 * permission, then continueResume fills the shared availableWiFiNetworks list from the BluFi list,
 * a device network scan or the saved SSID list. refreshAvailableNetworkSpinner binds that list to
 * the spinner and connect() sends the chosen credentials. Two main-looper watchdogs, one for the
 * network list and one for the BluFi connection status, run until onPause cancels them, and their
 * outcomes lead to navigation calls on the activity.
 */
package com.dorvonix.gui.fragment.onboarding

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import blufi.espressif.response.BlufiScanResult
import blufi.espressif.response.BlufiStatusResponse
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.core.helper.PacketHelper
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.SsidNetworksManager
import com.dorvonix.core.manager.SsidPasswordManager
import com.dorvonix.core.manager.deviceScanner.BluFiManager
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.gui.activity.ConfigureActivity
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.network.xled.DeviceClient
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.PasswordUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

class NetworkSettingsFragment : BaseOnboardingFragment() {

    /**
     * A null manager selects the Wi-Fi path in onPause, continueResume and connect; a non-null one
     * selects the BluFi path. The instance comes from the activity, so this fragment only borrows
     * it.
     */
    private var bluFiManager: BluFiManager? = null
    /**
     * True until the first BluFi network list arrives, which triggers setOpenConnection once.
     * bluFiScanDeviceTimeoutRunnable sets it back to true so the next list repeats that call.
     */
    private var resetSecurityOnOpen: Boolean = true
    /**
     * Read from the "checkNetwork" argument. When false, isConnectedToDorvonixNetwork returns true
     * without looking at the current SSID. The value is also forwarded to goToWrongNetworkMessage.
     */
    private var checkNetwork: Boolean = false

    private var dorvonixName: String? = null
    /**
     * Only the Wi-Fi path sets this; the BluFi and music paths leave it null. It is forwarded to
     * goToWaitWifiConfiguration.
     */
    private var deviceBssid: String? = null
    /**
     * Spinner positions index straight into this list, so the spinner must be rebuilt through
     * refreshAvailableNetworkSpinner after any change. Some code replaces the list and some
     * mutates it in place, and the adapter holds whichever instance was current when it was built.
     */
    private var availableWiFiNetworks: MutableList<String> = mutableListOf()

    /**
     * Carries bluFiScanDeviceTimeoutRunnable. The runnable is armed by connect() on the BluFi path
     * and removed when a connected status arrives or in onPause.
     */
    private var bluFiScanDeviceTimeoutHandler: Handler = Handler(Looper.getMainLooper())

    private val availableWiFiNetworksHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Fires 10 s after startAvailableNetworkWatchdog. If the list is still empty, it falls back to
     * the SSIDs saved by SsidNetworksManager. If that is empty too, it leaves the screen:
     * OnBoardingActivity goes to try-again and ConfigureActivity finishes. A list that already has
     * entries makes the runnable do nothing.
     */
    private val availableWiFiNetworksRunnable = Runnable {
        if (availableWiFiNetworks.isEmpty()) {
            availableWiFiNetworks = SsidNetworksManager.getSSidList(context).toMutableList()
            if (availableWiFiNetworks.isEmpty()) {
                hideDialog()
                activity?.let { activity ->
                    if (activity is OnBoardingActivity) {
                        activity.goToTryAgain()
                    }
                    if (activity is ConfigureActivity) {
                        activity.finish()
                    }
                }
            } else {
                refreshAvailableNetworkSpinner()
            }
        }
    }

    /**
     * Receives BluFi events once onCreate installs it. onNewDeviceDiscovered detaches it when the
     * flow moves on.
     */
    private val bluFiManagerListener = object : BluFiManager.BluFiManagerListener {
        override fun onGattConnected() {
        }

        // The list is filled only if it is still empty. SSIDs are de-duplicated, so a scan of
        // Home, Home, Guest gives Home, Guest, and the result is saved for later fallback. An
        // empty scan falls back to the saved list instead.
        override fun onNetworksListReceived(availableBluFiNetworks: List<BlufiScanResult>) {
            context?.let { context ->
                if (availableWiFiNetworks.isEmpty()) {
                    availableWiFiNetworks.clear()
                    availableWiFiNetworks.addAll(availableBluFiNetworks.map { it.ssid }.distinct())
                    if (availableWiFiNetworks.isEmpty()) {
                        availableWiFiNetworks = SsidNetworksManager.getSSidList(context).toMutableList()
                    } else {
                        SsidNetworksManager.saveSSidList(context, availableWiFiNetworks)
                    }
                    refreshAvailableNetworkSpinner()
                }
            }
            // Runs after every list callback, whether or not the list was used, but
            // resetSecurityOnOpen limits it to once per arming.
            if (resetSecurityOnOpen) {
               bluFiManager?.setOpenConnection()
                resetSecurityOnOpen = false
            }
        }

        // Handles the device's status after configureWifi. Only a station-connected response is
        // acted on; any other response leaves the watchdog armed, so the timeout runnable fires
        // after 10 s.
        override fun onNewNetworkSettingsLoaded(response: BlufiStatusResponse?) {
            val jsonResponse = MappingUtils.toJson(response)
            Log.e("RESPONSE", jsonResponse ?: "")
            response?.let {
                if (it.isStaConnectWifi) {
                    disableBluFiScanDeviceWatchDog()
                    context?.let { context ->
                        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager

                        wifiManager?.let { wifiManager ->
                            val currentSSID = wifiManager.connectionInfo.ssid.replace("\"", "")
                            val newSSID = it.staSSID?.replace("\"", "")
                            if (currentSSID != newSSID) {
                                activity?.let { activity ->
                                    if (activity is BaseOnBoardingActivity) {
                                        // selectedItemPosition is -1 when nothing is selected;
                                        // takeIf turns that into index 0.
                                        val currentPosition = view?.findViewById<Spinner>(R.id.spinnerWifi)?.selectedItemPosition
                                        if (availableWiFiNetworks.isNotEmpty()) {
                                            activity.goToWrongNetworkMessage(availableWiFiNetworks[currentPosition?.takeIf { it >= 0 } ?: 0],
                                                dorvonixName, true, checkNetwork)
                                        }
                                    } else {
                                        hideDialog()
                                        TUtils.showAlert(activity,
                                            activity.getString(R.string.prodConfig_wrongWiFi_header),
                                            activity.getString(R.string.android_prodConfig_wrongWiFi_text, currentSSID, newSSID)
                                        )
                                    }
                                } ?: run {
                                    hideDialog()
                                    TUtils.showAlert(activity,
                                        activity?.getString(R.string.prodConfig_wrongWiFi_header),
                                        activity?.getString(R.string.android_prodConfig_wrongWiFi_text, currentSSID, newSSID))
                                }
                                // A mismatch ends the callback here, so the wait-for-configuration
                                // navigation below never runs.
                                return
                            }
                            hideDialog()
                        }
                    }

                    // Reached when the SSIDs match, or when no context or WifiManager is available
                    // to compare them.
                    activity?.let { activity ->
                        if (activity is BaseOnBoardingActivity) {
                            hideDialog()
                            activity.goToWaitWifiConfiguration(dorvonixName = dorvonixName, deviceBssid = deviceBssid)
                        }
                    }
                }
            }
        }

        // The BluFi status code is passed into the error message string as its format argument.
        override fun onNewNetworkSettingsLoadedFailedWithError(status: Int?) {
            hideDialog()
            TUtils.showAlert(activity, activity?.getString(R.string.blufi_connection_error_title),  activity?.getString(R.string.blufi_connection_error_message, status))
        }

        override fun onSetModeApSuccess() {

        }

    }

    companion object {
        /**
         * The two request codes let onRequestPermissionsResult tell a resume-time request from a
         * connect-time one.
         */
        private const val PERMISSION_LOCATION = 52346
        private const val PERMISSION_LOCATION_ON_CONNECT = 52345
        /**
         * 10,000 ms, the BluFi status timeout; kScanNetworkDelay is 5,000 ms, the wait before
         * reading device scan results.
         */
        private const val kDeviceDiscoveryDelay = 1000L * 10
        private const val kScanNetworkDelay = 1000L * 5
    }

    /**
     * The three device checks run in order and later ones overwrite earlier fields. If several
     * devices are set, musicDevice wins over wifiDevice, which wins over blufiDevice, and
     * wifiDevice clears bluFiManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            checkNetwork = it.getBoolean("checkNetwork", false)
        }

        activity?.let { activity ->
            if (activity is BaseOnBoardingActivity) {
                activity.blufiDevice?.let {
                    dorvonixName = it.name
                    deviceBssid = null
                    bluFiManager = activity.bluFiManager
                    bluFiManager?.let { bluFiManager ->
                        bluFiManager.mDevice = it.device
                        bluFiManager.listener = bluFiManagerListener
                    }
                }
                activity.wifiDevice?.let {
                    dorvonixName = it.deviceName
                    deviceBssid = it.deviceBssid
                    bluFiManager = null
                }
                activity.musicDevice?.let {
                    dorvonixName = it.name
                    deviceBssid = null
                    bluFiManager = activity.bluFiManager
                    bluFiManager?.let { bluFiManager ->
                        bluFiManager.mDevice = it.device
                        bluFiManager.listener = bluFiManagerListener
                    }
                }
                // Only the BluFi and music paths leave a manager here, so only they start a
                // Bluetooth connection.
                bluFiManager?.connect()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_blufi_network_settings, container, false)
        // The button starts disabled. updateLayout enables it on any password edit, but only when
        // the network list is non-empty; password content is not checked.
        view.findViewById<MaterialButton?>(R.id.connect)?.isEnabled = false
        view.findViewById<MaterialButton?>(R.id.connect)?.setOnClickListener {
           connect()
        }
        view.findViewById<EditText>(R.id.password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLayout()
            }

        })
        // Attaches the show-password control from PasswordUtils to the same field.
        PasswordUtils.addShowPasswordFunction(context, view.findViewById(R.id.password))
        return view
    }

    /**
     * On the Wi-Fi path the scanner listener is detached so discoveries do not reach a paused
     * fragment; the BluFi path keeps it. Both watchdogs are cancelled on either path, and
     * continueResume re-arms the list watchdog.
     */
    override fun onPause() {
        super.onPause()
        if (bluFiManager == null) {
            activity?.let { baseActivity ->
                if (baseActivity is BaseOnBoardingActivity) {
                    baseActivity.deviceScannerManager?.deviceScannerListener = null
                }
            }
        }
        disableBluFiScanDeviceWatchDog()
        stopAvailableNetworkWatchdog()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. A denial, or an empty result from a cancelled request,
        // does nothing, so the screen waits until the next onResume asks again.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when(requestCode) {
                PERMISSION_LOCATION_ON_CONNECT -> {
                    connect()
                }
                PERMISSION_LOCATION -> {
                    continueResume()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. When permission is already granted, this calls continueResume
        // directly.
        requestLocationOnConnectPermission()
    }

    /**
     * Permissions
     */
    private fun requestLocationPermission(activity: FragmentActivity) {
        ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_LOCATION)
    }

    private fun requestLocationOnConnectPermission(activity: FragmentActivity) {
        ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_LOCATION_ON_CONNECT)
    }

    /**
     * Has three outcomes: permission granted leads to continueResume; otherwise a rationale dialog
     * is shown when the platform asks for one, and the request is made after OK; in all other
     * cases the request is made at once.
     */
    private fun requestLocationOnConnectPermission() {
        activity?.let { activity ->
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    val header = getString(R.string.missing_permissions)
                    val message = getString(R.string.missing_wifi_permissions_message)
                    val goToSettings = getString(R.string.global_ok)
                    val dialog = TitleDialogFragment.newInstance(title = header, message = message)
                        .setPositiveButton(goToSettings) {
                            requestLocationPermission(activity)
                            it.dismiss()
                        }
                    dialog.showDialogOnUi(activity, childFragmentManager)
                } else {
                    requestLocationPermission(activity)
                }
            } else {
                continueResume()
            }
        }
    }

    /**
     * Cancelling first keeps at most one pending runnable. The delay is written as 10 s here
     * rather than using the constant.
     */
    private fun startAvailableNetworkWatchdog() {
        stopAvailableNetworkWatchdog()
        availableWiFiNetworksHandler.postDelayed(availableWiFiNetworksRunnable, 1000L * 10)
    }

    private fun stopAvailableNetworkWatchdog() {
        availableWiFiNetworksHandler.removeCallbacks(availableWiFiNetworksRunnable)
    }

    /**
     * On the BluFi path only the loader is shown, because the list arrives through
     * bluFiManagerListener. On the Wi-Fi path, a device scan starts when the list is empty.
     * Discovery starts only when the connect button is already enabled. The list watchdog and
     * spinner refresh follow on both paths.
     */
    private fun continueResume() {
        bluFiManager?.let {
          showLoaderDialog(true)
        } ?: run {
            activity?.let { activity ->
                if (activity is BaseOnBoardingActivity) {
                    if (availableWiFiNetworks.isEmpty()) {
                        activity.wifiDevice?.let {
                            scanWiFiNetworksOnDevice(it)
                        }
                    }

                    // The button is enabled only after updateLayout ran with a non-empty list, so
                    // discovery starts only when networks are already known.
                    if (view?.findViewById<MaterialButton>(R.id.connect)?.isEnabled == true) {
                        activity.deviceScannerManager?.let {
                            it.deviceScannerListener = mDeviceScannerListener
                            it.scan(dorvonixName)
                        }
                    }
                }
            }
        }
        startAvailableNetworkWatchdog()
        refreshAvailableNetworkSpinner()
    }

    private fun updateLayout() {
        view?.let {
            // Enables the button only when at least one network can be chosen.
            it.findViewById<MaterialButton>(R.id.connect).isEnabled = availableWiFiNetworks.isNotEmpty()
        }
    }

    /**
     * Layout
     */
    private fun refreshAvailableNetworkSpinner() {
        // Called from Bluetooth, network and timer callbacks, so the work is posted to the UI
        // thread. The loader closes once the list has entries, and a new adapter is built over the
        // current list instance each time.
        activity?.runOnUiThread {
            context?.let { context ->
                if (availableWiFiNetworks.isNotEmpty()) {
                    hideDialog()
                }
                val spinnerAdapter = ArrayAdapter(context, R.layout.ssid_spinner_item, availableWiFiNetworks)
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                view?.let {
                    it.findViewById<Spinner>(R.id.spinnerWifi)?.let { spinner ->
                        if (spinner.adapter != null) {
                            // The old listener is removed before the new adapter is attached.
                            spinner.onItemSelectedListener = null
                        }
                    }
                    it.findViewById<Spinner>(R.id.spinnerWifi)?.adapter = spinnerAdapter
                    it.findViewById<Spinner>(R.id.spinnerWifi)?.onItemSelectedListener = object :
                        AdapterView.OnItemSelectedListener {
                        // Choosing a network first clears the password, then fills in the one
                        // SsidPasswordManager stored for that SSID, if any. The bounds check
                        // guards against positions outside the current list.
                        override fun onItemSelected(p0: AdapterView<*>?, v: View?, position: Int, id: Long) {
                            view?.findViewById<EditText>(R.id.password)?.setText("")
                            if (availableWiFiNetworks.isNotEmpty() && position < availableWiFiNetworks.size) {
                                SsidPasswordManager.getPasswordForSsid(context, availableWiFiNetworks[position])?.let {
                                    view?.findViewById<EditText>(R.id.password)?.setText(
                                        it
                                    )
                                }
                            }
                        }

                        override fun onNothingSelected(p0: AdapterView<*>?) {
                            view?.findViewById<EditText>(R.id.password)?.setText(null)
                        }

                    }
                    // Preselects the network the phone is on, matching without case; if several
                    // entries match, the last one wins. For example, with the list Guest, home and
                    // a current SSID of "Home" in quotes, cleanName is Home, it matches index 1
                    // and setSelection(1) runs. Any exception here is swallowed, so a failed
                    // lookup only leaves the default selection.
                    var connectedIndex = -1
                    try {
                        WifiNetworkManager.getInstance().getCurrentSSID(context)?.let { currentSSID ->
                            if (!currentSSID.isNullOrEmpty()) {
                                val cleanName = currentSSID.replace("\"", "")
                                availableWiFiNetworks.forEachIndexed { index, s ->
                                    if (s.equals(cleanName, ignoreCase = true)) {
                                        connectedIndex = index
                                    }
                                }
                                if (connectedIndex >= 0) {
                                    view?.findViewById<Spinner>(R.id.spinnerWifi)?.setSelection(connectedIndex)
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }


    /**
     * Wifi scanner
     */
    private fun scanWiFiNetworksOnDevice(dorvonixDevice: DorvonixDevice) {
        // The loader stays up until the scan results arrive or the retries run out.
        showLoaderDialog(false)
        doNetworkScan(dorvonixDevice.deviceClient)
    }

    private val mDeviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {

        // Reports the "no device found" error when the scanner ends without a match.
        override fun noDeviceDiscovered() {
            activity?.let {
                if (it is BaseOnBoardingActivity) {
                    it.goToErrorMessage(it.getString(R.string.prodConfig_noDorvonixFound_header), it.getString(R.string.prodConfig_noDorvonixFound_text))
                }
            }
        }

        override fun onNewDeviceDiscovered(device: DorvonixDevice) {
            hideDialog()
            Log.e("DEVICE", "device found!!!")
            context?.let { context ->
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                wifiManager?.let {
                    val currentSSID = wifiManager.connectionInfo.ssid
                    // A discovered device only counts once the phone has left the device's own
                    // access point, meaning the current SSID (quotes removed) does not start with
                    // "dorvonix", ignoring case. Discoveries made while still on that access point
                    // are ignored.
                    if (!currentSSID.replace("\"", "").startsWith("dorvonix", true)) {
                        // OnBoardingActivity continues to setup with the discovered device, and
                        // ConfigureActivity returns to its main screen. Both take the activity's
                        // manager and clear its listener so later BluFi events no longer reach
                        // this fragment.
                        activity?.let { activity ->
                            when(activity) {
                                is OnBoardingActivity -> {
                                    activity.goToSetup(device)
                                    bluFiManager = activity.bluFiManager
                                    bluFiManager?.listener = null
                                }
                                is ConfigureActivity -> {
                                    bluFiManager = activity.bluFiManager
                                    bluFiManager?.listener = null
                                    activity.goToMainActivity()
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        override fun scanEnded() {

        }
    }

    /**
     * Asks the device to start a Wi-Fi scan. The default retry of 3 allows up to four attempts,
     * 250 ms apart; a success moves on to getScanResults.
     */
    private fun doNetworkScan(client: DeviceClient, retry: Int = 3) {
        showLoaderDialog(false)
        DorvonixClient.networkScan(client, object : NetworkClient.GenericResponseListener {
            override fun onSuccess() {
                getScanResults(client)
            }

            override fun onError(exception: Exception?) {
                TLog.log(this, "onError() networkScan try $retry", exception)
                // Once the retries run out, the loader closes and the exception message is shown,
                // or an empty string if there is none.
                if (retry == 0) {
                    hideDialog()
                    activity?.let {
                        TUtils.showAlert(activity, activity?.getString(R.string.error), exception?.message ?: "")
                    }
                } else {
                    // The retry runs in lifecycleScope, so it is cancelled if the fragment is
                    // destroyed during the 250 ms delay.
                    lifecycleScope.launch {
                        delay(250)
                        showLoaderDialog(false)
                        doNetworkScan(client, retry - 1)
                    }
                }
            }

        })
    }

    private fun enableBluFiScannerDeviceWatchDog() {
        // Removing first means a second connect() restarts the full 10 s wait instead of queuing a
        // second timeout.
        disableBluFiScanDeviceWatchDog()
        bluFiScanDeviceTimeoutHandler.postDelayed(bluFiScanDeviceTimeoutRunnable, kDeviceDiscoveryDelay)
    }

    private fun disableBluFiScanDeviceWatchDog() {
        bluFiScanDeviceTimeoutHandler.removeCallbacks(bluFiScanDeviceTimeoutRunnable)
    }

    /**
     * Fires kDeviceDiscoveryDelay (10 s) after BluFi credentials are sent if no connected status
     * has come back. It switches the device back to station mode, shows the "no Dorvonix found"
     * error, and re-arms resetSecurityOnOpen so the next network list switches the device to an
     * open connection again.
     */
    private var bluFiScanDeviceTimeoutRunnable = Runnable {
        hideDialog()
        bluFiManager?.setStationConnection()
        activity?.let { baseActivity ->
            if (baseActivity is BaseOnBoardingActivity) {
                baseActivity.goToErrorMessage(
                    baseActivity.getString(R.string.prodConfig_noDorvonixFound_header),
                    baseActivity.getString(R.string.prodConfig_noDorvonixFound_text)
                )
            }
        }
        resetSecurityOnOpen = true
        disableBluFiScanDeviceWatchDog()
    }

    /**
     * Waits kScanNetworkDelay before each read, so the device has time to scan. Each failed read
     * retries with a further 5 s wait, up to four reads, or about 20 s in the worst case. The
     * spinner is refreshed after every successful read.
     */
    private fun getScanResults(client: DeviceClient, retry: Int = 3) {
        showLoaderDialog(false)
        // Kept because `this` inside the listener object refers to the listener, not the fragment.
        val fragment = this
        Handler(Looper.getMainLooper()).postDelayed({
            showLoaderDialog(false)
            DorvonixClient.networkScanResults(client, object :
                NetworkClient.NetworkScanResultsResponseListener {
                override fun onSuccess(response: NetworkScanResultsResponse) {
                    fragment.hideDialog()
                    try {
                        // An empty or null network array leaves the current list untouched.
                        if (response.networks?.isNotEmpty() == true) {
                            val availableNetworks = mutableListOf<String>()
                            // The list is cleared before filtering, so a response whose SSIDs are
                            // all blank leaves it empty. Blank checks use the trimmed SSID, but
                            // the untrimmed value is the one stored.
                            availableWiFiNetworks.clear()
                            response.networks?.forEach {
                                if (it?.ssid?.trim()?.isNotEmpty() == true) {
                                    availableNetworks.add(it.ssid!!)
                                }
                            }
                            availableWiFiNetworks.addAll(availableNetworks.distinct())
                            if (availableWiFiNetworks.isNotEmpty()) {
                                SsidNetworksManager.saveSSidList(context, availableWiFiNetworks)
                            }
                        }
                    } catch (ex: Throwable) {
                        TUtils.showAlert(activity, activity?.getString(R.string.error), ex.message)
                    }
                    refreshAvailableNetworkSpinner()
                }

                override fun onError(exception: Exception?) {
                    TLog.log(this, "onError() networkScanResults try $retry", exception)
                    if (retry == 0) {
                        fragment.hideDialog()
                        fragment.activity?.let {
                            TUtils.showAlert(fragment.activity, fragment.activity?.getString(R.string.error), exception?.message ?: "")
                        }
                    } else {
                        getScanResults(client, retry - 1)
                    }
                }

            })
        }, kScanNetworkDelay)
    }

    /**
     * Network
     */
    internal fun updateWiFiConfiguration(dorvonixDevice: DorvonixDevice) {
        view?.let {
            if (it.findViewById<Spinner>(R.id.spinnerWifi).selectedItemPosition < 0) {
                return
            }
            val password = it.findViewById<EditText>(R.id.password).text?.toString() ?: ""
            val ssid = availableWiFiNetworks[it.findViewById<Spinner>(R.id.spinnerWifi).selectedItemPosition]
            val request = try {
                PacketHelper.createNetworkStatusRequest(
                    ssid,
                    password, dorvonixDevice.unicMacAddress, dorvonixDevice.firmwareVersion, dorvonixDevice.isDorvonixMusic)
            } catch (e: IllegalStateException) {
                TUtils.showAlert(activity, activity?.getString(R.string.error), e.message)
                return
            }
            showLoaderDialog(false)
            val client = dorvonixDevice.deviceClient
            DorvonixClient.networkStatus(client, request, object : NetworkClient.GenericResponseListener {
                override fun onSuccess() {
                    RegistryManager.getInstance()
                        .setRegistryValue(context, "K_DEVICES_DISCOVERED_V2$ssid", JSONArray().toString())
                    DorvonixClient.logout(client)
                    val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    wifiManager?.let { wifiManager ->
                        val currentSSID = wifiManager.connectionInfo.ssid
                        val ssidConnected = currentSSID.replace("\"", "")
                        // After the device accepts the credentials, the phone's current SSID is
                        // compared with the chosen one. A mismatch shows the wrong-network path
                        // and returns before the wait screen.
                        val ssidSelected = availableWiFiNetworks[it.findViewById<Spinner?>(R.id.spinnerWifi)?.selectedItemPosition ?: 0]
                        if (ssidSelected != ssidConnected) {
                            activity?.let { activity ->
                                if (activity is BaseOnBoardingActivity) {
                                    activity.goToWrongNetworkMessage(
                                        availableWiFiNetworks[it.findViewById<Spinner?>(R.id.spinnerWifi)?.selectedItemPosition ?: 0],
                                        dorvonixName,
                                        true,
                                        checkNetwork
                                    )
                                } else {
                                    hideDialog()
                                    TUtils.showAlert(activity, activity.getString(R.string.prodConfig_wrongWiFi_header), activity.getString(R.string.android_prodConfig_wrongWiFi_text, ssidConnected, ssidSelected))
                                }
                            } ?: run {
                                hideDialog()
                                TUtils.showAlert(activity, activity?.getString(R.string.prodConfig_wrongWiFi_header), activity?.getString(R.string.android_prodConfig_wrongWiFi_text, ssidConnected, ssidSelected))
                            }
                            return
                        }
                    }

                    activity?.let { activity ->
                        if (activity is BaseOnBoardingActivity) {
                            hideDialog()
                            // Only BaseOnBoardingActivity hosts get the wait screen; the chosen
                            // SSID is passed along with the name and BSSID.
                            activity.goToWaitWifiConfiguration(ssid, dorvonixName, deviceBssid)
                        }
                    }
                }

                override fun onError(exception: Exception?) {
                    hideDialog()
                    TUtils.showAlert(
                        activity,
                        activity?.getString(R.string.error),
                        activity?.getString(R.string.sorry_it_looks_like_something_went_wrong_i_cant_find_dorvonix_please_restart_discovery_or_make_sure_that_the_entered_password_is_correct)
                    )
                }

            })
        }
    }

    /**
     * Stores the password as the last attempt for the selected SSID before sending. The BluFi path
     * detaches the scanner listener, then after 200 ms reattaches it, calls configureWifi and arms
     * the 10 s status watchdog. The Wi-Fi path goes through updateWiFiConfiguration.
     */
    private fun connect() {
        activity?.let { baseActivity ->
            TUtils.hideKeyboard(baseActivity)
            if (ContextCompat.checkSelfPermission(baseActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                view?.let { v ->
                    showLoaderDialog(false)
                    updateLoader(getString(R.string.prodConfig_sendingWiFiCredentials))
                    val password = v.findViewById<EditText>(R.id.password).text?.toString() ?: ""
                    SsidPasswordManager.setLastPasswordAttempt(
                        baseActivity,
                        availableWiFiNetworks[v.findViewById<Spinner>(R.id.spinnerWifi).selectedItemPosition],
                        password
                    )
                    bluFiManager?.let {
                        // Detach the device scanner listener while the credentials are sent
                        if (baseActivity is BaseOnBoardingActivity) {
                            baseActivity.deviceScannerManager?.deviceScannerListener = null
                        }
                        Handler().postDelayed({
                            // Reattach the device scanner listener
                            if (baseActivity is BaseOnBoardingActivity) {
                                baseActivity.deviceScannerManager?.deviceScannerListener = mDeviceScannerListener
                            }
                            it.configureWifi(availableWiFiNetworks[v.findViewById<Spinner>(R.id.spinnerWifi).selectedItemPosition], password)
                            enableBluFiScannerDeviceWatchDog()
                        }, 200)
                    } ?: run {
                        if (baseActivity is BaseOnBoardingActivity) {
                            baseActivity.wifiDevice?.let { dorvonixDevice ->
                                if (!isConnectedToDorvonixNetwork()) {
                                    val header = getString(R.string.error)
                                    val messageWarning = getString(R.string.warning_wifi, dorvonixDevice.deviceName)
                                    val goToSettings = getString(R.string.global_ok)
                                    val dialog = TitleDialogFragment.newInstance(title = header, message = messageWarning)
                                        .setPositiveButton(goToSettings) {
                                            hideDialog()
                                            it.dismiss()
                                        }
                                    dialog.showDialogOnUi(baseActivity, childFragmentManager)
                                } else {
                                    // An empty firmware version is fetched first because it goes
                                    // into the request. The send then happens whether or not the
                                    // fetch succeeds.
                                    if (dorvonixDevice.firmwareVersion.isEmpty()) {
                                        DorvonixClient.getFirmwareVersion(dorvonixDevice.deviceClient, object :
                                            NetworkClient.FwVersionResponseListener {
                                            override fun onSuccess(version: String?) {
                                                version?.let {
                                                    dorvonixDevice.firmwareVersion = it
                                                }
                                                updateWiFiConfiguration(dorvonixDevice)
                                            }

                                            override fun onError(exception: Exception?) {
                                                updateWiFiConfiguration(dorvonixDevice)
                                            }
                                        })
                                    } else {
                                        updateWiFiConfiguration(dorvonixDevice)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without permission, the connect-time request code is used, so a grant re-enters
                // connect() through onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    val header = getString(R.string.missing_permissions)
                    val message = getString(R.string.missing_bluetooth_permissions_message)
                    val goToSettings = getString(R.string.global_ok)
                    val dialog = TitleDialogFragment.newInstance(title = header, message = message)
                        .setPositiveButton(goToSettings) {
                            requestLocationOnConnectPermission(baseActivity)
                            it.dismiss()
                        }
                    dialog.showDialogOnUi(baseActivity, childFragmentManager)
                } else {
                    requestLocationOnConnectPermission(baseActivity)
                }
            }
        }
    }

    /**
     * Returns true without any check when checkNetwork is false. Otherwise it is true only when
     * the current SSID, with quotes removed, starts with "dorvonix" ignoring case. A missing
     * context or WifiManager gives false.
     */
    private fun isConnectedToDorvonixNetwork(): Boolean {
        if (!checkNetwork) {
            return true
        }
        context?.let { context ->
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            wifiManager?.let {
                val currentSSID = wifiManager.connectionInfo.ssid
                if (currentSSID.replace("\"", "").startsWith("dorvonix", true)) {
                  return true
                }
            }
        }
        return false
    }
}
