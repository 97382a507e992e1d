/*
 * Runs device onboarding in one activity. On creation it either opens the network password update
 * screen or starts a device scan, and the scan listener collects found devices that are neither
 * pro-family nor already stored. Found devices sit in availableDevices, with currentDeviceCount as
 * the cursor that getCurrentDevice reads. Setting deviceType starts a permission-gated association
 * path, and onRequestPermissionsResult resumes that path once location access is granted. A chosen
 * device then goes through goToSetup, an optional password update, saving and syncing, an optional
 * settings step, and finally mapping or the finish screen; newDevice carries the device from
 * mapping to goTofinishAfterMapping.
 */
package com.dorvonix.gui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.Constants
import com.dorvonix.core.Session
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.SsidPasswordManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.SaveDeviceListener
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.extension.navigateSafe
import com.dorvonix.extension.showToUI
import com.dorvonix.gui.fragment.onboarding.AddExistingDeviceFragment
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.BluFiDevice
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.TLog
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Also serves as the click listener for the skip button, which is registered in onCreate.
 */
@AndroidEntryPoint
class OnBoardingActivity : AbstractExpiredSessionCheckActivity(), View.OnClickListener {

    /**
     * Keys and values shared with the onboarding fragments through navigation bundles and the
     * launching intent.
     */
    companion object {
        const val ARGS_DORVONIX_DEVICE = "dorvonixDevice"
        const val ARGS_CAMERA_LAYOUT = "layout"
        const val ACTION_CHANGE_DORVONIX_WIFI_PASSWORD = "ACTION_CHANGE_DORVONIX_WIFI_PASSWORD"
        /**
         * Request code used by every location request here; onRequestPermissionsResult only reacts
         * to this code.
         */
        const val PERMISSION_LOCATION = 301
    }

    /**
     * Each value picks which association path the deviceType setter starts.
     */
    enum class DeviceGeneration {
        Gen1, Gen2, Music
    }

    /**
     * Set from the intent in onCreate. When true, no scan is started and goToSetup finishes the
     * activity instead of continuing setup.
     */
    var gotoChangePasswordSection = false
    /**
     * Once scanFinished is true, later discoveries are dropped, so the flow does not return to
     * device selection after it has moved to the device type screen.
     */
    private val mDeviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
        var scanFinished = false
        override fun onNewDeviceDiscovered(device: DorvonixDevice) {
            if (!scanFinished) {
                TLog.log(this, "DeviceFound " + device.deviceName)
                // Devices whose product family is in PRO_DEVICES are skipped and never added to
                // availableDevices.
                val product = ProductManager.getInstance().getProductForDorvonixDevice(DorvonixApplication.getInstance(), device.productCode)
                if (product != null && product.deviceFamily != null && product.deviceFamily in Constants.DeviceFamily.PRO_DEVICES) {
                    return
                }
                // The stored list is reloaded before the BSSID lookup, so a device the user
                // already saved is never offered again.
                DevicesManager.getInstance().restoreDeviceList(this@OnBoardingActivity)
                val existingDevice = DevicesManager.getInstance().deviceList
                    .find { it.deviceBssid == device.deviceBssid }
                if (existingDevice == null) {
                    // Adds the device only if no entry with the same BSSID is already collected,
                    // which keeps repeated announcements from creating duplicates.
                    synchronized(availableDevices) {
                        if (availableDevices.size != 0) {
                            val dv = availableDevices.find { it.deviceBssid == device.deviceBssid }
                            if (dv == null) {
                                availableDevices.add(device)
                            }
                        } else {
                            availableDevices.add(device)
                        }
                        // Only the first collected device triggers navigation, and only when the
                        // existing-device screen is not already shown. Example: A arrives, the
                        // size becomes 1 and the screen opens; B arrives, the size becomes 2 and B
                        // is only appended.
                        if (availableDevices.size == 1 && !checkCurrentIsExistingDevice()) {
                            if (availableDevices.size == 1) {
                                goToExistingDevice()
                            }
                        }
                    }
                }
            }
        }

        // Moves to the device type screen at most once, then latches scanFinished.
        override fun noDeviceDiscovered() {
            TLog.log(this, "no device found")
            if (!scanFinished) {
                goToDeviceType()
                scanFinished = true
            }
        }

        // Acts only when nothing was collected; if a device was found, the existing-device screen
        // has already been opened.
        override fun scanEnded() {
            if (availableDevices.size == 0) {
                if (!scanFinished) {
                    goToDeviceType()
                    scanFinished = true
                }
            }
        }
    }

    /**
     * True when the first child fragment of the navigation host is AddExistingDeviceFragment.
     */
    private fun checkCurrentIsExistingDevice() : Boolean{
        getNavController()
        //find current fragment
        return currentFragment is AddExistingDeviceFragment
    }

    /**
     * Only devices at the fixed host address are checked. If the device supports password updates
     * and needs one, the flow goes to the password screen and finishCallback is not called. In
     * every other case finishCallback runs once.
     */
    private fun checkIsToUpdateDevice(device: DorvonixDevice, networkName: String, finishCallback: (() -> Unit)) {
        if (device.hostAddress.equals("192.168.4.1")) {
            DorvonixDeviceUtils.isUpdatePasswordSupported(device) {
                if (it) {
                    DorvonixDeviceUtils.isToUpdatePassword(device) {
                        if (it) {
                            goToUpdateDirectPassword(networkName, device)
                        } else {
                            // Records in Session, keyed by unicMacAddress, that this device needs
                            // no password change.
                            Session.setPasswordChanged(device.unicMacAddress)
                            finishCallback()
                        }
                    }
                } else {
                    finishCallback()
                }
            }
        } else {
            finishCallback()
        }
    }

    /**
     * Assigning a value starts its path immediately, even if the value is unchanged. Assigning
     * null only stores it. The stored value is what onRequestPermissionsResult resumes after a
     * grant.
     */
    var deviceType: DeviceGeneration? = null
        set(value) {
            field = value
            value?.let {
                when (it) {
                    DeviceGeneration.Gen1 -> {
                        goToGen1Setting()
                    }

                    DeviceGeneration.Gen2 -> {
                        // Gen2 needs a Bluetooth adapter that exists and is enabled; otherwise a
                        // toast is shown and navigation does not happen.
                        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled) {
                            Toast.makeText(this@OnBoardingActivity, R.string.main_bt_disable_msg, Toast.LENGTH_SHORT).showToUI()
                        } else {
                            goToGen2Setting()
                        }
                    }

                    DeviceGeneration.Music -> {
                        goToDorvonixMusicSetting()
                    }
                }
            }
        }
    /**
     * Index into availableDevices of the device being onboarded. goToNextDevice advances it and
     * onCreate resets it.
     */
    var currentDeviceCount = 0
    var availableDevices: MutableList<DorvonixDevice> = ArrayList()
    /**
     * Set to true in goToFinishScreen once a device reaches the finish screen.
     */
    var addedDevice = false
    /**
     * Real devices that do not allow mapping go straight to the finish screen. Every other device
     * is kept in newDevice first, so that goTofinishAfterMapping can find it after mapping.
     */
    private fun continueFinish(device: DorvonixDevice) {
        hideDialog()

        if (device.isReal && !device.isMappingAllowed) {
            if (!device.isMappingAllowed) {
                goNext(true, device) // setup global end
            }
        } else {
            newDevice = device
            goNext(false, device) //goto mapping
        }
    }

    /**
     * Music devices always reach the finish screen without the shared flag, whatever
     * shouldGoToFinish says.
     */
    private fun goNext(shouldGoToFinish: Boolean, dorvonixDevice: DorvonixDevice?, isSharedDevice: Boolean = false) {
        if (isMusicDevice()) {
            goToFinishScreen(dorvonixDevice, null)
        } else if (shouldGoToFinish) {
            goToFinishScreen(dorvonixDevice, null, isSharedDevice)
        } else {
            goToMapping(dorvonixDevice)
        }
    }

    /**
     * If the lookup throws, the error is logged and the work is retried through manageSkipButton.
     * If the button is simply missing, only an error is logged.
     */
    override fun manageSkipButtonVisibility(visible: Boolean, clickListener: View.OnClickListener?) {
        val currentFragment = currentFragment
        var wifiSkipBttn: TextView? = null

        try {
            wifiSkipBttn = findViewById(R.id.buttonSkipSetup)
            if (wifiSkipBttn == null) {
                Logger.getInstance().log("ResetSkipButton", "ResetSkipButton error calling resetSkipButton from " + currentFragment?.javaClass, LogLevel.ERROR)
            }

            wifiSkipBttn?.visibility = if (visible) View.VISIBLE else View.GONE
            if (clickListener != null) {
                wifiSkipBttn?.setOnClickListener(clickListener)
            }
        } catch (e: Throwable) {
            Logger.getInstance().log("ResetSkipButton", "ResetSkipButton error calling resetSkipButton from = " + currentFragment?.javaClass + " exception : " + MappingUtils.toJson(e), LogLevel.ERROR)
            manageSkipButton(visible, clickListener)
        }
    }

    /**
     * Second attempt for manageSkipButtonVisibility. Exceptions are swallowed here, so the caller
     * never sees one.
     */
    private fun manageSkipButton(visible: Boolean, clickListener: View.OnClickListener?) {
        try {
            val wifiSkipBttn: TextView? = findViewById(R.id.buttonSkipSetup)
            wifiSkipBttn?.visibility = if (visible) View.VISIBLE else View.GONE
            if (clickListener != null && wifiSkipBttn != null) {
                wifiSkipBttn.setOnClickListener(clickListener)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Shared devices go straight to the finish screen with the shared flag. Devices with
     * configurations or extensions open device settings unless ignoreConfigurations is set. All
     * others go through goToFinish, which does nothing for a null device.
     */
    fun continueSetup(ignoreConfigurations: Boolean, dorvonixDevice: DorvonixDevice?) {
        if (dorvonixDevice != null && DorvonixDeviceUtils.checkIsSharedDevice(dorvonixDevice)) {
            goNext(true, dorvonixDevice, true)
        } else {
            if (!ignoreConfigurations && dorvonixDevice != null &&
                (dorvonixDevice.hasConfigurations || dorvonixDevice.hasExtensions)) {
                val args = Bundle()
                args.putSerializable(ARGS_DORVONIX_DEVICE, dorvonixDevice)
                getNavController()?.navigateSafe(
                    R.id.goToDeviceSettings,
                    args
                )
                return
            }
            goToFinish(dorvonixDevice)
        }
    }

    /**
     * After saving, the firmware version is read and stored, and the device is synced. The copy
     * held by DevicesManager, not the passed instance, then goes to continueSetup. The loader
     * shown at save start is hidden after sync.
     */
    private fun goToSetupInner(device: DorvonixDevice?, ignoreConfigurations: Boolean) {
        if (device == null) {
            continueSetup(ignoreConfigurations, device)
        } else {
            DorvonixDeviceUtils.saveDevice(device = device, context = this@OnBoardingActivity, object : SaveDeviceListener {
                override fun onStartSaving() {
                    showLoaderDialog(false)
                }

                override fun onSavingFinished() {
                    device.getFirmwareVersion(context) { version ->
                        device.setFirmwareVersion(context, version)
                        DevicesSyncManager.saveDorvonixDevice(this@OnBoardingActivity, device) {
                            hideDialog()
                            val storedDevice = DevicesManager.getInstance().getStoredDevice(
                                context,
                                device
                            )
                            continueSetup(ignoreConfigurations, storedDevice)
                        }
                    }
                }
            })
        }
    }

    /**
     * The checks run in order: a pro-family device shows an error and then opens the main menu; a
     * music device skips to goToFinish; password-change mode finishes the activity. Only after
     * these does the stored list reload and the password check run before the inner setup.
     */
    fun goToSetup(device: DorvonixDevice? = getCurrentDevice(), ignoreConfigurations: Boolean = false) {
        val family = device?.let {
            ProductManager.getInstance().getProductForDorvonixDevice(DorvonixApplication.getInstance(), device.productCode)?.deviceFamily
        }
        if (!family.isNullOrEmpty() && family in Constants.DeviceFamily.PRO_DEVICES) {
            val errorMessage = getString(R.string.android_prodConfig_error_proDevices)
            TitleDialogFragment.newInstance(message = errorMessage)
                .setPositiveButton(getString(R.string.global_ok)) {
                    it.dismiss()
                    goToMainActivity()
                }.showDialogOnUi(this, supportFragmentManager)
            return
        }
        if (isMusicDevice()) {
            goToFinish(device)
            return
        }

        if (gotoChangePasswordSection) {
            Session.setOnboardigVisible(false)
            finish()
            return
        }

        DevicesManager.getInstance().restoreDeviceList(context)
        if (device == null) {
            goToSetupInner(device = device, ignoreConfigurations = ignoreConfigurations)
        } else {
            checkIsToUpdateDevice(device, device.networkName) {
                goToSetupInner(device = device, ignoreConfigurations = ignoreConfigurations)
            }
        }
    }

    /**
     * Passes the network name under "networkName" and, when present, the device under
     * ARGS_DORVONIX_DEVICE.
     */
    fun goToUpdateDirectPassword(networkName: String, device: DorvonixDevice?) {
        val args = Bundle()
        args.putString("networkName", networkName)
        if (device != null) {
            args.putSerializable(ARGS_DORVONIX_DEVICE, device)
        }
        getNavController()?.navigateSafe(
            R.id.goToUpdateNetworkPassword,
            args
        )
    }

    /**
     * Reads newDevice, whose getter falls back to the current device, marks its layout as mapped,
     * and forwards the layout to the finish screen. Nothing happens if no device is found.
     */
    fun goTofinishAfterMapping(layout: String?) {
        val device = newDevice
        if (device != null) {
            LayoutManager.setDeviceMapped(context, device)
            goToFinishScreen(device, layout)
        }
    }

    /**
     * The cursor only advances while it is inside the list. Example: with 2 devices, a count of 0
     * becomes 1 and the existing-device screen opens; a count of 1 becomes 2, getCurrentDevice
     * returns null, and the device type screen opens.
     */
    fun goToNextDevice() {
        if (availableDevices.size > currentDeviceCount) {
            currentDeviceCount++
        }
        if (getCurrentDevice() == null) {
            goToDeviceType()
        } else {
            goToExistingDevice()
        }
    }

    /**
     * The device's layout is reset before the mapping screen opens. A null device does nothing.
     */
    fun goToMapping(dorvonixDevice: DorvonixDevice? = getCurrentDevice()) {
        dorvonixDevice?.let {
            DorvonixDeviceUtils.resetLayout(it, context)
            val args = Bundle()
            args.putSerializable(ARGS_DORVONIX_DEVICE, it)
            getNavController()?.navigateSafe(
                R.id.onBoardingAddDevicefragment,
                args
            )
        }
    }

    /**
     * Each setter clears the other device kinds, so only one device kind is set at a time.
     */
    override fun blufiDeviceSetter(device: BluFiDevice?) {
        if (device != null) {
            wifiDevice = null
            setMusicDevice(null)
            goToNetworkChooser()
        }
    }
    override fun musicDeviceSetter(device: BluFiDevice?) {
        if (device != null) {
            wifiDevice = null
            blufiDevice = null
            goToMusicNetworkChooser(isFromWifi = false)
        }
    }
    /**
     * Continues only for a device whose BSSID is not among the stored real devices; a device that
     * is already stored is ignored.
     */
    override fun wifiDeviceSetter(device: DorvonixDevice?) {
        device ?: return
        DevicesManager.getInstance().restoreDeviceList(context)
        val existingDevice = DevicesManager.getInstance().getRealDeviceList()
            .find { it.deviceBssid == device.deviceBssid }
        if (existingDevice == null) {
            blufiDevice = null
            setMusicDevice(null)
            goToNetworkChooser()
        }
    }

    /**
     * Returns null when the list is empty or the cursor has moved past its end.
     */
    override fun getCurrentDevice(): DorvonixDevice? {
        if (availableDevices.size > currentDeviceCount) {
            return availableDevices[currentDeviceCount]
        }
        return null
    }

    /**
     * Each setting path follows the same pattern. If permission is granted, it proceeds. If a
     * rationale should be shown, a dialog asks again on OK. Otherwise it requests permission
     * directly, and the result comes back through onRequestPermissionsResult.
     */
    private fun goToGen1Setting() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            setMusicDevice(false)
            goToWifiAssociation()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            showMissingPermissionsDialog(getString(R.string.missing_wifi_permissions_message))
        } else {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            PERMISSION_LOCATION
        )
    }

    /**
     * Pressing OK repeats the location permission request before the dialog closes.
     */
    private fun showMissingPermissionsDialog(text: String) {
        TitleDialogFragment.newInstance(
            title = getString(R.string.missing_permissions),
            message = text
        )
            .setPositiveButton(getString(R.string.global_ok)) {
                requestLocationPermission()
                it.dismiss()
            }.showDialogOnUi(this, supportFragmentManager)
    }

    /**
     * Same permission flow as Gen1, but it opens BluFi association and its rationale uses the
     * Bluetooth message.
     */
    private fun goToGen2Setting() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            setMusicDevice(false)
            getNavController()?.navigateSafe(R.id.goToBluFiAssociation)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            showMissingPermissionsDialog(getString(R.string.missing_bluetooth_permissions_message))
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Same permission flow, but it marks the device as music before opening music association.
     */
    private fun goToDorvonixMusicSetting() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            setMusicDevice(true)
            getNavController()?.navigateSafe(R.id.goToDorvonixMusicAssociation)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            showMissingPermissionsDialog(getString(R.string.missing_bluetooth_permissions_message))
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSION_LOCATION
            )
        }
    }

    /**
     * Only the first grant result is checked. On a grant, the branch for the stored deviceType
     * runs again and now passes its permission check. A denial leaves the user on the current
     * screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_LOCATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deviceType?.let {
                    when (it) {
                        DeviceGeneration.Gen1 -> {
                            goToGen1Setting()
                        }

                        DeviceGeneration.Gen2 -> {
                            goToGen2Setting()
                        }

                        DeviceGeneration.Music -> {
                            goToDorvonixMusicSetting()
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves to the first child fragment of the onboarding navigation host.
     */
    private val currentFragment: Fragment?
        get() {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.onboardingNavigationFragment)
            return navHostFragment?.childFragmentManager?.fragments?.get(0)
        }

    /**
     * Left empty without calling super, so the back button does nothing during onboarding.
     */
    override fun onBackPressed() {}

    /**
     * In password-change mode, navigation to the password screen happens before the scanner is
     * created. The scan is started only outside that mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)

        gotoChangePasswordSection = false
        intent?.extras?.let {
            // When this flag is true, the extras must hold a DorvonixDevice under
            // ARGS_DORVONIX_DEVICE, or the cast throws.
            if (it != null && it.containsKey(ACTION_CHANGE_DORVONIX_WIFI_PASSWORD) && it.getBoolean(
                    ACTION_CHANGE_DORVONIX_WIFI_PASSWORD
                )
            ) {
                gotoChangePasswordSection = true
                val device = it.getSerializable(ARGS_DORVONIX_DEVICE) as DorvonixDevice
                goToUpdateDirectPassword(device.deviceName, device)
            }
        }

        //check if we already have devices
        DevicesManager.getInstance().restoreDeviceList(applicationContext)

        val deviceScannerManager = DeviceScannerManager(
            applicationContext
        )
        deviceScannerManager.deviceScannerListener = mDeviceScannerListener
        // The cursor and list are reset before any scan result can arrive.
        currentDeviceCount = 0
        availableDevices = ArrayList()

        if (!gotoChangePasswordSection) {
            deviceScannerManager.scan()
        }
        this.deviceScannerManager = deviceScannerManager

        //skip button managing
        findViewById<TextView?>(R.id.buttonSkipSetup)?.setOnClickListener(this)
    }

    private fun goToExistingDevice() {
        getNavController()?.navigateSafe(R.id.goToAddExistingDevice)
    }

    /**
     * NetworkClient is stopped before the device type screen opens.
     */
    fun goToDeviceType() {
        NetworkClient.stop()
        getNavController()?.navigateSafe(R.id.goToDeviceType)
    }

    fun goToNetworkChooser() {
        getNavController()?.navigateSafe(R.id.goToNetworkChooser)
    }

    /**
     * Arguments use the keys "isFromWifi" and "dorvonixDevice"; the device may be null.
     */
    fun goToMusicNetworkChooser(isFromWifi: Boolean = false, dorvonixDevice: DorvonixDevice? = null) {
        val args = bundleOf(
            "isFromWifi" to isFromWifi,
            "dorvonixDevice" to dorvonixDevice
        )
        getNavController()?.navigateSafe(R.id.goToDorvonixMusicNetworkChooser, args)
    }

    /**
     * The "is_from_onboarding_mapping" flag is passed to the layout screen together with the
     * device.
     */
    fun goToMappingLayout(dorvonixDevice: DorvonixDevice? = getCurrentDevice()) {
        dorvonixDevice?.let {
            val args = Bundle()
            args.putSerializable(ARGS_DORVONIX_DEVICE, it)
            args.putBoolean("is_from_onboarding_mapping", true)
            getNavController()?.navigateSafe(
                R.id.goToMappingLayout,
                args
            )
        }
    }

    /**
     * Passes "checkNetwork" set to true to the network settings screen.
     */
    fun goToBluFiNetworkSettings() {
        val args = Bundle()
        args.putSerializable("checkNetwork", true)
        getNavController()?.navigateSafe(
            R.id.goToNetworkSettings,
            args
        )
    }

    fun goToWifiAssociation() {
        getNavController()?.navigateSafe(R.id.goToWiFiAssociation)
    }

    fun goToBluFiToLocalWifiNetworkSettings() {
        getNavController()?.navigateSafe(R.id.goToBluFitoWifiAssociation)
    }

    /**
     * Same as goToMainActivity but also sends "reset_data". The base goToMainActivity runs after
     * the new intent has been started.
     */
    fun goToMainActivityWithReset() {
        val intent = Intent(this, MainMenuActivity::class.java)
        // reuse the existing instance and clear the activities above it
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // if the activity is coming from the onboarding
        intent.putExtra("is_from_onboarding", true)
        intent.putExtra("reset_data", true)
        startActivity(intent)
        super.goToMainActivity()
    }

    /**
     * Starts the main menu with flags that reuse an existing instance and clear activities above
     * it, then hands off to the base implementation.
     */
    override fun goToMainActivity() {
        val intent = Intent(this, MainMenuActivity::class.java)
        // reuse the existing instance and clear the activities above it
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // if the activity is coming from the onboarding
        intent.putExtra("is_from_onboarding", true)
        startActivity(intent)
        super.goToMainActivity()
    }

    /**
     * The device is saved first, then continueFinish picks mapping or the finish screen. A null
     * device does nothing.
     */
    override fun goToFinish(device: DorvonixDevice?) {
        device?.let {
            DorvonixDeviceUtils.saveDevice(it, this@OnBoardingActivity, object : SaveDeviceListener {
                override fun onStartSaving() {
                    showLoaderDialog(false)
                }

                override fun onSavingFinished() {
                    continueFinish(device = it)
                }
            })
        }
    }

    /**
     * newDevice is cleared, so a later read falls back to the current device. Password attempts
     * are saved and then cleared, in that order. The device, the layout and the shared flag are
     * passed to the finish screen.
     */
    fun goToFinishScreen(dorvonixDevice: DorvonixDevice?, layout: String? = null, isSharedDevice: Boolean = false) {
        newDevice = null
        SsidPasswordManager.saveLastPasswordAttempts(applicationContext)
        SsidPasswordManager.clearLastPasswordAttempts(applicationContext)
        val args = Bundle()
        args.putSerializable(ARGS_DORVONIX_DEVICE, dorvonixDevice)
        args.putString("dorvonixDeviceLayout", layout)
        args.putBoolean("isSharedDevice", isSharedDevice)
        addedDevice = true
        getNavController()?.navigateSafe(R.id.onBoardingFinishFragment, args)
    }

    /**
     * The getter lazily fills an empty field with the current device and keeps it. So it reads
     * null only when there is no current device either.
     */
    var newDevice: DorvonixDevice? = null
        get() {
            if (field == null) {
                field = getCurrentDevice()
            }
            return field
        }

    /**
     * The skip button opens the main menu when there is no device; otherwise it goes to the finish
     * screen with newDevice.
     */
    override fun onClick(v: View?) {
        if (v?.getId() == R.id.buttonSkipSetup) {
            if (newDevice == null) {
                goToMainActivity()
            } else {
                goToFinishScreen(newDevice)
            }
        }
    }

    fun updateAvailableDevices() {
        val realDeviceList = DevicesManager.getInstance().deviceList
        val toDelete: MutableList<DorvonixDevice> = arrayListOf()
        availableDevices.forEach {twdv ->
            var realDevice: DorvonixDevice? = null
            realDeviceList.forEach { devListItem ->
                if (twdv.unicMacAddress == devListItem.unicMacAddress) {
                    realDevice = devListItem
                    return@forEach
                }
            }
            if (realDevice == null) {
                toDelete.add(twdv)
            }
        }
    }

}
