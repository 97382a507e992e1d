/*
 * A screen in the onboarding flow where the user picks a Wi-Fi network and enters its password,
 * which are then sent to a device. In onCreate it reads the device from the host activity. In
 * onStart it gets location permission and then asks the device for nearby networks. Results land
 * in availableWiFiNetworks, which backs the spinner and is indexed by the spinner position.
 * Pressing connect checks Bluetooth permissions and stores the password. A Wi-Fi device then goes
 * through a firmware check and configStation; otherwise the station params are posted. Responses
 * from the view model drive navigation or dialogs.
 */
package com.android.app.ui.view.onboarding

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.isProductOrSsidSupported
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.android.app.ui.view.base.BaseOnBoardingActivity
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentBlufiNetworkSettingsBinding
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.navigation.OnboardingWifiNavigationRoute
import com.dorvonix.utils.CheckUserInputUtils
import com.dorvonix.utils.TUtils
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@AndroidEntryPoint(BaseOnboardingFragment::class)
class NetworkSettingsFragment : Hilt_NetworkSettingsFragment<FragmentBlufiNetworkSettingsBinding>() {

    /**
     * Each dialog is kept in a field so that a new one can dismiss the previous one first, and so
     * onDestroyView can close it.
     */
    private var errorDialog: TitleDialogFragment? = null
    private var actionDialog: TitleDialogFragment? = null
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Set in onCreate from the host's blufi or music device; when its device is non-null,
     * onViewCreated starts a BLE connection to it.
     */
    private var bluFiDevice: BluFiDevice? = null
    /**
     * Passed to the device scanner and to every navigation call on the host activity.
     */
    private var dorvonixName: String? = null
    /**
     * Only a Wi-Fi device supplies a BSSID; the Bluetooth devices reset it to null.
     */
    private var deviceBssid: String? = null
    /**
     * Becomes true once the device reports a station connection; after that, BLE connection errors
     * no longer show a dialog.
     */
    private var isConnectedToWiFi = false
    /**
     * Comes from the navigation arguments; when false, isConnectedToDorvonixNetwork skips the SSID
     * check and returns true.
     */
    private var checkNetwork = false

    @Inject
    lateinit var deviceScannerManager: DeviceScannerManager

    /**
     * The ArrayAdapter is given this same list and spinner positions index into it, so scan
     * results replace its contents in place rather than swapping the object.
     */
    val availableWiFiNetworks: MutableList<String> = arrayListOf()
    /**
     * Scoped to the host activity, so its state and events are shared with the activity and its
     * other fragments.
     */
    val viewModel: OnBoardingViewModel by activityViewModels()

    /**
     * Registered on deviceScannerManager in continueStart, just before a scan for dorvonixName
     * starts.
     */
    private val mDeviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
        override fun onNewDeviceDiscovered(device: DorvonixDeviceEntity) {
            hideDialog()
            Timber.tag(TAG)
                .d("device found: " + device.deviceName)
            // Reads the SSID the phone is currently connected to.
            val wifiManager =
                context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (wifiManager != null) {
                val ssid = wifiManager.connectionInfo.ssid
                // WifiManager reports the SSID wrapped in quotes, so "\"HomeNet\"" becomes HomeNet
                // before the check. The flow only moves on once the phone has left a supported
                // product network; if it is still on one, nothing happens.
                if (!ssid.replace("\"", "").isProductOrSsidSupported()) {
                    // OnBoardingActivity continues to setup with the found device, and
                    // ConfigureActivity returns to the main activity with a result; any other host
                    // is ignored.
                    when (val activity = activity) {
                        is OnBoardingActivity -> {
                            activity.goToSetup(device)
                        }

                        is ConfigureActivity -> {
                            (activity as BaseOnBoardingActivity).goToMainActivityWithResult()
                        }
                    }
                }
            }
        }

        // Shows the no-device-found error screen, but only when the host is a
        // BaseOnBoardingActivity.
        override fun noDeviceDiscovered() {
            if (activity is BaseOnBoardingActivity) {
                Timber.tag(TAG)
                    .e("NetworkSettingsFragment noDeviceDiscovered")
                (activity as BaseOnBoardingActivity).goToErrorMessage(
                    R.string.prodConfig_noDorvonixFound_header,
                    R.string.prodConfig_noDorvonixFound_text
                )
            }
        }

        override fun scanEnded() {

        }
    }

    /**
     * Launchers are created as field initializers because registerForActivityResult must be called
     * before the fragment is created.
     */
    private val requestLocationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) {
            success ->
            if (success) {
                continueStart()
            } else {
                // Reveals the permissionChecker button, whose click listener in onViewCreated
                // hides it again and asks for the permission once more.
                binding.permissionChecker.visibility = View.VISIBLE
                showErrorDialogAndKeepScreen(getString(R.string.missing_permissions), getString(R.string.missing_wifi_permissions_message), null, null)
            }
        }
    /**
     * Gets a map from each requested permission to whether it was granted; connect runs again only
     * if every one was granted.
     */
    private val requestBluetoothPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) {
            success ->
            if(success.values.all{ it == true }) {
                connect()
            } else {
                showErrorDialogAndKeepScreen(getString(R.string.missing_permissions), getString(R.string.missing_bluetooth_permissions_message), null, null)
            }
        }

    private val locationPermission: String
        get() = android.Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * Gets the credentials from the form and starts sending them. If any Bluetooth or location
     * permission is missing, it requests them instead, and the launcher calls connect again once
     * all are granted.
     */
    private fun connect() {
        activity?.let {
            TUtils.hideKeyboard(it)

            val missingPermission = getMissingBluetoothPermissions(it)
            if (missingPermission.isEmpty()) {
                showLoaderDialog(false)
                val loaderText = getString(R.string.prodConfig_sendingWiFiCredentials)
                updateLoader(loaderText)
                // A null text yields an empty password, so open networks can be sent.
                val password: String = binding.password.text?.toString() ?: ""
                // The connect button is enabled only while the list is non-empty, so a selected
                // position normally indexes a real entry.
                val ssid = availableWiFiNetworks[binding.spinnerWifi.selectedItemPosition]
                // Saved per SSID before sending; the spinner's selection listener uses this to
                // restore the password when that network is chosen again.
                preferencesDataSource.setLastPasswordAttempt(ssid, password)

                // A Wi-Fi device is configured through a firmware check whose result arrives on
                // firmwareCheckedLiveData and continues in updateWiFiConfiguration. Without one,
                // the Bluetooth path posts the station params directly.
                val wifiDevice = (activity as? BaseOnBoardingActivity)?.wifiDevice
                if (wifiDevice != null) {
                    if (isConnectedToDorvonixNetwork()) {
                        viewModel.checkFirmwareVersion(wifiDevice)
                    } else {
                        // The phone is not on the device's network, so an error naming the device
                        // is shown; its before-dismiss action calls hideDialog before the dialog
                        // closes.
                        showErrorDialogAndKeepScreen(
                            getString(R.string.error),
                            getString(R.string.warning_wifi, wifiDevice.deviceName),
                            { _, _ -> hideDialog() },
                            null
                        )
                    }
                } else {
                    viewModel.postStationParams(ssid, password)
                }

            } else {
                requestBluetoothOnConnectPermission()
            }
        }
    }

    /**
     * Does nothing without a Wi-Fi device, so the Bluetooth-only path skips both the network scan
     * and device discovery.
     */
    private fun continueStart() {
        val wifiDevice = (activity as? BaseOnBoardingActivity)?.wifiDevice ?: return

        // Asks for a scan only when no list is known yet, so a later onStart keeps the networks
        // already shown.
        if (availableWiFiNetworks.isEmpty()) {
            //Request scan if we don't have any wifi
            scanWiFiNetworksOnDevice(
                device = wifiDevice,
                refreshing = false
            )
        }

        // The connect button is enabled only after a non-empty list arrived, so device discovery
        // starts only on an onStart that finds networks already loaded.
        if (binding.connect.isEnabled) {
            deviceScannerManager.deviceScannerListener = mDeviceScannerListener
            deviceScannerManager.scan(dorvonixName)
        }
    }

    /**
     * Builds the permission list for connect. On API 31 (S) and above it includes BLUETOOTH_SCAN
     * and BLUETOOTH_CONNECT, and on every level fine location. It returns only those not yet
     * granted, so on API 30 with location granted the result is empty.
     */
    private fun getMissingBluetoothPermissions(context: Context): List<String> {
        val requestedPermission = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestedPermission.add(Manifest.permission.BLUETOOTH_SCAN)
            requestedPermission.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        requestedPermission.add(locationPermission)

        return requestedPermission.filter {
            ContextCompat.checkSelfPermission(context, it)!= PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Checks whether the phone is on a supported product network, by the SSID with its quotes
     * removed. It returns false when no WifiManager is available.
     */
    private fun isConnectedToDorvonixNetwork(): Boolean {
        if (!checkNetwork) return true
        val wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (wifiManager != null) {
            val ssid = wifiManager.connectionInfo.ssid
            return (ssid.replace("\"", "").isProductOrSsidSupported())
        }
        return false
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Reads checkNetwork from the arguments; with no arguments an empty Bundle is passed to
     * fromBundle. The three device checks run in order and later ones overwrite the name. If both
     * a Wi-Fi and a music device are set, the music device's name wins and the BSSID ends up null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkNetwork = NetworkSettingsFragmentArgs.fromBundle(arguments ?: Bundle()).checkNetwork
        (activity as? BaseOnBoardingActivity)?.let { baseOnBoardingActivity ->

            baseOnBoardingActivity.blufiDevice?.let {
                bluFiDevice = it
                dorvonixName = bluFiDevice?.name
                deviceBssid = null
            }

            baseOnBoardingActivity.wifiDevice?.let {
                dorvonixName = it.deviceName
                deviceBssid = it.deviceBssid
            }

            baseOnBoardingActivity.musicDevice?.let {
                bluFiDevice = it
                dorvonixName = bluFiDevice?.name
                deviceBssid = null
            }
        }
    }

    /**
     * The refreshing flag is passed through so the view model can tell a swipe-to-refresh from the
     * first scan.
     */
    private fun scanWiFiNetworksOnDevice(device: DorvonixDeviceEntity, refreshing: Boolean) {
        viewModel.networkScan(device, refreshing)
    }

    override fun setViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentBlufiNetworkSettingsBinding = FragmentBlufiNetworkSettingsBinding.inflate(inflater, container, false)

    /**
     * Dialogs are closed and cleared before the view goes away, so none outlives it and none is
     * reused on the next view.
     */
    override fun onDestroyView() {
        progressDialog?.safeDismiss()
        progressDialog = null
        errorDialog?.safeDismiss()
        errorDialog = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so permission is checked again whenever the screen returns to the
        // foreground.
        requestLocationOnStartPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            binding.backButton.visibility = View.VISIBLE
            binding.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        }

        // Stays disabled until refreshAvailableNetworkSpinner receives a non-empty list.
        binding.connect.isEnabled = false
        binding.connect.setOnClickListener {
            connect()
        }

        binding.permissionChecker.setOnClickListener {
            it.visibility = View.GONE
            requestLocationOnStartPermission()
        }

        val swipeToRefresh = binding.swipeToRefresh
        // With a Wi-Fi device the device rescans; otherwise the view model refreshes the list. The
        // spinner is stopped later by the scan result, scan error or BLE error handlers.
        swipeToRefresh.setOnRefreshListener {
            (activity as? BaseOnBoardingActivity)?.let {
                val wifiDevice = it.wifiDevice
                if (wifiDevice != null) {
                    swipeToRefresh.isRefreshing = true
                    scanWiFiNetworksOnDevice(
                        device = wifiDevice,
                        refreshing = true
                    )
                } else {
                    swipeToRefresh.isRefreshing = true
                    viewModel.refreshNetworksList(false)
                }
            }
        }
        swipeToRefresh.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimaryDisable,
            R.color.colorPrimaryDark,
            R.color.colorPrimaryDisable
        )
        swipeToRefresh.setProgressViewOffset(true, 300, 400)

        // Adds a show-password toggle to the password field, starting with the text hidden.
        CheckUserInputUtils.addShowPasswordFunction(
            context = context,
            editText = binding.password,
            visible = false
        )

        // The pair's first element is the device whose firmware was checked; it is passed on to
        // send the station configuration.
        viewModel.firmwareCheckedLiveData.observe(viewLifecycleOwner) {
            updateWiFiConfiguration(it.first)
        }

        viewModel.networkScanResult.observe(viewLifecycleOwner) {
            Timber.tag(TAG).d("networkScanResult")
            // Clearing and refilling keeps the list object that the adapter holds.
            availableWiFiNetworks.clear()
            availableWiFiNetworks.addAll(it)
            refreshAvailableNetworkSpinner()
            binding.swipeToRefresh.isRefreshing = false
        }

        viewModel.networkScanResultError.observe(viewLifecycleOwner) {
            Timber.tag(TAG).e("networkScanFailed")
            binding.swipeToRefresh.isRefreshing = false
            // Both null so the error dialog shows no custom title or message; pressing OK leads to
            // the try-again screen under OnBoardingActivity.
            tryAgain(null, null)
        }

        // ShowLoader dismisses any open progress dialog before creating a new one, so at most one
        // is shown; UpdateLoader is ignored when none is open.
        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ShowLoader -> {
                    activity?.let { activity ->
                        progressDialog?.safeDismiss()
                        progressDialog = ProgressDialogFragment.newInstance()
                        progressDialog?.showSafeDialog(activity, childFragmentManager)
                    }
                }

                is UpdateLoader -> {
                    progressDialog?.setProgress(it.progress)
                }

                is HideLoader -> {
                    progressDialog?.safeDismiss()
                    progressDialog = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier response if a newer one arrives.
            viewModel.deviceResponse.collectLatest {
                Timber.tag(TAG).d( "onDeviceResponse complete")
                hideDialog()
                // Once the device reports a station connection, BLE is stopped. The SSID the
                // device joined is compared with the phone's SSID, both without quotes. A null
                // device SSID never matches.
                if (it.isStaConnectWifi()) {
                    isConnectedToWiFi = true
                    viewModel.stopBleConnection()
                    val wifiManager =
                        context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    if(wifiManager != null) {
                        val ssid = wifiManager.connectionInfo.ssid
                        val formattedSsid = ssid.replace("\"", "")
                        val staSsid = it.getStaSSID()?.replace("\"", "")
                        // A match goes to the wait screen without a connection check.
                        if(staSsid == formattedSsid) {
                            (activity as? BaseOnBoardingActivity)?.goToWaitWifiConfiguration(
                                dorvonixName = dorvonixName,
                                dorvonixBssid = deviceBssid,
                                checkConnection = false
                            )
                        } else {
                            // A position of -1 (nothing selected) falls back to the first network.
                            // The wrong-network screen is shown only when the list is not empty.
                            val position = binding.spinnerWifi.selectedItemPosition
                            (activity as? BaseOnBoardingActivity)?.let { baseOnBoardingActivity ->
                                if (availableWiFiNetworks.isNotEmpty()) {
                                    baseOnBoardingActivity.goToWrongNetworkMessage(
                                        availableWiFiNetworks[if (position >= 0) position else 0],
                                        dorvonixName,
                                        true,
                                        checkNetwork
                                    )
                                }
                            } ?: run {
                                // Reached only when the host is not a BaseOnBoardingActivity; the
                                // dialog names both the phone's SSID and the device's SSID.
                                tryAgain(
                                    getString(R.string.prodConfig_wrongWiFi_header),
                                    getString(R.string.android_prodConfig_wrongWiFi_text, formattedSsid, staSsid)
                                )
                            }
                        }
                    }
                } else {
                    showErrorDialogAndKeepScreen(
                        getString(R.string.blufi_connection_error_title),
                        getString(R.string.prodConfig_WiFiConfigFailed),
                        null,
                        null
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bleConnectionError.collectLatest {
                // The error pairs a log message with a code. A code of -1 shows the generic
                // configuration-failed text; any other code, such as 5, is formatted into the
                // connection error message.
                val (message, code) = it
                hideDialog()
                binding.swipeToRefresh.isRefreshing = false
                // Errors after a successful station connection are only dropped, since the BLE
                // link is stopped on purpose at that point.
                if (!isConnectedToWiFi) {
                    Timber.tag(TAG).e(message)
                    val formattedMessage =
                        if (code == -1) getString(R.string.prodConfig_WiFiConfigFailed) else
                            getString(R.string.blufi_connection_error_message, code)
                    tryAgain(getString(R.string.blufi_connection_error_title), formattedMessage)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only events with open set are shown; closing events are ignored here.
            viewModel.dialogState.collectLatest { event ->
                if (!event.open) return@collectLatest

                showActionDialog(event)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Uses collect rather than collectLatest, so every navigation event is handled in
            // full. Routes other than the two below only hide the loader.
            viewModel.navigationState.collect {
                hideDialog()
                when(it) {
                    is OnboardingWifiNavigationRoute.GoToWrongNetworkMessage -> {
                        (activity as? BaseOnBoardingActivity)?.goToWrongNetworkMessage(
                            ssid = it.ssid,
                            dorvonixName = dorvonixName,
                            showLoading = true,
                            checkConnection = checkNetwork
                        )
                    }
                    is OnboardingWifiNavigationRoute.GoToWaitWifiConfiguration -> {
                        (activity as? BaseOnBoardingActivity)?.goToWaitWifiConfiguration(
                            ssid = it.ssid,
                            dorvonixName = dorvonixName,
                            dorvonixBssid = deviceBssid
                        )
                    }
                    else -> {}
                }
            }
        }

        // Starts the BLE link only when a Bluetooth device with a non-null device is known. It
        // runs after the observers and collectors above are set up.
        bluFiDevice?.device?.let { device ->
            (activity as? BaseOnBoardingActivity)?.let { baseOnBoardingActivity ->
                viewModel.startBleConnection(device, baseOnBoardingActivity.isMusicDevice)
            }
        }
    }

    /**
     * Hides the loader and replaces any open action dialog with a new one. OK dismisses it and
     * clears the field. Nothing is shown if the fragment has no activity.
     */
    internal fun showActionDialog(dialogData: ActionDialogData) {
        hideDialog()

        val activity = activity ?: return

        actionDialog?.safeDismiss()
        actionDialog = TitleDialogFragment.newInstance(title = dialogData.title, message = dialogData.message.orEmpty()).apply {
            setPositiveButton(this@NetworkSettingsFragment.getString(R.string.global_ok)) {
                it.dismiss()
                actionDialog = null
            }
        }
        actionDialog?.showSafeDialog(activity, childFragmentManager)
    }

    /**
     * Shows an error whose OK leads to the try-again screen, but only under OnBoardingActivity;
     * other hosts just close the dialog.
     */
    private fun tryAgain(errorTitle: String?, errorMessage: String?) {
        showErrorDialogAndKeepScreen(errorTitle, errorMessage, null,
            { _, _ ->
                (activity as? OnBoardingActivity)?.goToTryAgain()
            })
    }

    /**
     * Replaces any open error dialog with a new one. The before callback runs ahead of dismiss and
     * the after callback follows it. It returns silently when the fragment is detached.
     */
    internal fun showErrorDialogAndKeepScreen(
        errorTitle: String?,
        errorMessage: String?,
        beforeOnDismiss: ((Activity, DialogFragment) -> Unit)?,
        afterOnDismiss: ((Activity, DialogFragment) -> Unit)?
    ) {
        val activity = activity ?: return
        errorDialog?.safeDismiss()
        // This local variable shadows the field, so this.errorDialog is used below to refer to the
        // field itself.
        val errorDialog = TitleDialogFragment.newInstance(
            title = errorTitle, message = errorMessage.orEmpty()
        )
        errorDialog.setPositiveButton(getString(R.string.global_ok)) {
            beforeOnDismiss?.invoke(activity, it)
            it.dismiss()
            afterOnDismiss?.invoke(activity, it)
            this.errorDialog = null
        }
        this.errorDialog = errorDialog
        errorDialog.showSafeDialog(activity, childFragmentManager)
    }

    /**
     * Sends the selected network and password to the checked device. If nothing is selected
     * (position -1), it only hides the loader and stops.
     */
    private fun updateWiFiConfiguration(dorvonixDevice: DorvonixDeviceEntity) {
        if (binding.spinnerWifi.selectedItemPosition < 0) {
            hideDialog()
            return
        }

        val password: String = binding.password.text?.toString() ?: ""
        val ssid = availableWiFiNetworks[binding.spinnerWifi.selectedItemPosition]
        // isOnboarding is true for any host that is a BaseOnBoardingActivity.
        viewModel.configStation(
            device = dorvonixDevice,
            ssid = ssid,
            password = password,
            isOnboarding = activity is BaseOnBoardingActivity
        )
    }

    private fun requestBluetoothOnConnectPermission() {
        val activity = activity ?: return

        // Only the permissions still missing are requested; the result goes to
        // requestBluetoothPermissionsLauncher.
        val permissions = getMissingBluetoothPermissions(activity)

        requestBluetoothPermissionsLauncher.launch(permissions.toTypedArray())
    }

    /**
     * With location already granted, it goes straight to continueStart; otherwise the launcher's
     * result decides.
     */
    private fun requestLocationOnStartPermission() {
        val activity = activity ?: return

        val hasPermission = ContextCompat.checkSelfPermission(activity, locationPermission) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            continueStart()
        } else {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        requestLocationPermissionLauncher.launch(locationPermission)
    }

    /**
     * Rebuilds the spinner from availableWiFiNetworks and enables connect only when the list is
     * non-empty. It preselects the phone's current network if that network is in the list.
     */
    private fun refreshAvailableNetworkSpinner() {
        activity?.runOnUiThread {
            val context = context
            if (context != null) {
                if (availableWiFiNetworks.isNotEmpty()) {
                    hideDialog()
                }
                // The adapter is handed the same list object, so later in-place changes are
                // reflected in it.
                val spinnerArrayAdapter = ArrayAdapter(context, R.layout.ssid_spinner_item, availableWiFiNetworks)
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.connect.isEnabled = availableWiFiNetworks.isNotEmpty()

                val wifiDropdown = binding.spinnerWifi
                // remove listener before to avoid unneeded call of onItemSelected
                wifiDropdown.onItemSelectedListener = null
                wifiDropdown.adapter = spinnerArrayAdapter
                // The listener is attached only after the adapter is set, so it reacts to later
                // selections, including the setSelection below.
                wifiDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?, view: View?, position: Int, id: Long
                    ) {
                        //if a network is selected, we clear the password field
                        binding.password.setText("")

                        // The bounds check guards against a position that no longer fits the
                        // current list.
                        if (availableWiFiNetworks.isNotEmpty() && position < availableWiFiNetworks.size) {
                            //restore the saved password for the selected network, if any
                            if (preferencesDataSource.getPasswordForSsid(availableWiFiNetworks[position]) != null) {
                                binding.password.setText(
                                    preferencesDataSource.getPasswordForSsid(
                                        availableWiFiNetworks[position]
                                    )
                                )
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        binding.password.setText(null)
                    }
                }
                // Comparison ignores case and quotes. If several entries match, the last one wins.
                // Any exception while reading the SSID is only logged, leaving the default
                // selection.
                try {
                    val currentSSID: String? = wifiNetworkManager.getCurrentSSID()
                    if (currentSSID != null) {
                        if (currentSSID.isNotEmpty()) {
                            val s = currentSSID.replace("\"", "")
                            // select the current network by default if it exists in the list
                            var idx: Int = -1
                            for (i in availableWiFiNetworks.withIndex()) {
                                if (i.value.equals(s, ignoreCase = true)) idx = i.index
                            }

                            if (idx >= 0) {
                                wifiDropdown.setSelection(idx)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Timber.tag(TAG).d(e)
                }
            }
            // The refresh spinner is stopped even when no context is available and the list was
            // not rebuilt.
            binding.swipeToRefresh.isRefreshing = false
        }
    }

    companion object {
        /**
         * Tag used for every log line from this screen.
         */
        private const val TAG = "NetworkSettingsFrag"
        private const val kDeviceDiscoveryDelay: Long = 15 * 1000 // 15 sec
    }
}
