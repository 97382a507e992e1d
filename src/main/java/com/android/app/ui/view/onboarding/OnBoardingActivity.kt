/*
 * Runs the onboarding flow for new devices in an activity that hosts a navigation graph of setup
 * pages. Unless it was started to change a Wi‑Fi Direct password, it starts a device scan at
 * launch and passes each discovery to the view model. If the scan finds nothing, it opens the
 * device-type page, where setting deviceType checks permissions and navigates to the matching
 * association page. Later steps run through view-model calls, whose results come back through the
 * LiveData observers and flow collectors registered in onCreate. These steps lead through naming,
 * settings, mapping and saving to the finish screen. availableDevices, currentDeviceCount and
 * newDevice are shared state that decide which device is being set up and what the skip button
 * does.
 */
package com.android.app.ui.view.onboarding

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.ext.showToUI
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding
import com.android.app.ui.view.base.BaseOnBoardingActivity
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.onboarding.changename.OnBoardingNameFragmentArgs
import com.dorvonix.R
import com.dorvonix.databinding.ActivityOnboardingBinding
import com.dorvonix.main.NewMainActivity
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseOnBoardingActivity::class)
class OnBoardingActivity : Hilt_OnBoardingActivity(), View.OnClickListener {

    /**
     * Activity-scoped view model; its LiveData and flows, observed in onCreate, drive most
     * navigation decisions below.
     */
    internal val viewModel: OnBoardingViewModel by viewModels()
    /**
     * Devices known to this session; goToSetup merges into it, currentDevice indexes it with
     * currentDeviceCount, and goToDeviceType empties it.
     */
    var availableDevices: MutableList<DorvonixDeviceEntity> = mutableListOf()
    /**
     * Index of the device being onboarded; once it reaches availableDevices.size, currentDevice
     * becomes null and goToNextDevice falls back to the device-type page.
     */
    internal var currentDeviceCount: Int = 0
    /**
     * Progress dialog driven by saveDeviceLoader; any previous instance is dismissed before a new
     * one is shown.
     */
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Device whose setup is in progress; set in setupAfterDeviceStoreCheck and cleared in
     * goToFinishScreen, it decides what the skip button does and which device
     * goToFinishAfterMapping finishes.
     */
    private var newDevice: DorvonixDeviceEntity? = null
    /**
     * Set to true once goToFinishScreen has run.
     */
    private var addedDevice: Boolean = false
    /**
     * Single reference to the current title dialog, so each new dialog dismisses the previous one
     * first.
     */
    private var titleDialogFragment: TitleDialogFragment? = null
    private lateinit var binding: ActivityOnboardingBinding
    /**
     * Scan coroutines run on the main thread in their own scope with its own Job, so
     * goToDeviceType and onDestroy can cancel the scan without touching lifecycleScope collectors.
     */
    private val scanScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Once true, the scanner listener ignores further discoveries and end-of-scan callbacks, so
     * the listener opens the device-type page at most once.
     */
    internal var scanFinished: Boolean = false


    /**
     * True only when launched through the password-change intent; it skips scanning and makes
     * setupAfterDeviceStoreCheck close the activity instead of continuing setup.
     */
    private var gotoChangePasswordSection: Boolean = false
    @Inject
    lateinit var deviceClientStore: DeviceClientStore

    @Inject
    lateinit var deviceScannerManager: DeviceScannerManager

    @Inject
    lateinit var networkClient: NetworkClient

    // Setting the generation opens the matching setup page
    var deviceType: DeviceGeneration? = null
        set(value) {
            // The value is stored before proceedToDevicePage reads it; assigning the same
            // generation again re-runs the navigation, and null does nothing.
            field = value
            proceedToDevicePage()
        }

    /**
     * Receives scanner callbacks after onCreate assigns it to deviceScannerManager.
     */
    private val mDeviceScannerListener: DeviceScannerManager.DeviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
        override fun onNewDeviceDiscovered(device: DorvonixDeviceEntity) {
            if (!scanFinished) {
                Timber.tag(TAG).d("DeviceFound " + device.deviceName)
                // Each discovery goes to the view model for checking; it is not added to
                // availableDevices here.
                viewModel.checkDeviceDiscovered(device)
            }
        }

        override fun noDeviceDiscovered() {
            Timber.tag(TAG).d("no device found")
            if (!scanFinished) {
                // The fallback runs before scanFinished is set, and later callbacks are then
                // ignored.
                goToDeviceType()
                scanFinished = true
            }
        }

        override fun scanEnded() {
            // The scan ending falls back only when no device was collected; with even one entry in
            // availableDevices the flow stays where it is.
            if (availableDevices.size == 0 && !scanFinished) {
                goToDeviceType()
                scanFinished = true
            }
        }
    }

    override val currentDevice: DorvonixDeviceEntity?
        get() = if (availableDevices.size > currentDeviceCount) {
            availableDevices[currentDeviceCount]
        } else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reset on each creation, so only an intent carrying the flag enables password-change
        // mode.
        gotoChangePasswordSection = false
        intent?.run {
            extras?.let {
                // The key must exist and be true; a missing key or false leaves normal onboarding
                // with scanning.
                if (it.containsKey(ACTION_CHANGE_DORVONIX_WIFI_PASSWORD) && it.getBoolean(ACTION_CHANGE_DORVONIX_WIFI_PASSWORD))
                {
                    gotoChangePasswordSection =  true
                   val deviceId =  it.getString(EXTRA_DEVICE_ID)
                    // Without a device id the view model is not called, but scanning is still
                    // skipped because the flag is already set.
                    deviceId?.let {
                        viewModel.goToChangeWifiDirectPassword(deviceId)
                    }
                }
            }
        }
        // scan devices
        deviceScannerManager.deviceScannerListener = mDeviceScannerListener
        currentDeviceCount = 0
        // A new empty list and a zero index make each creation start from the first device.
        availableDevices = mutableListOf()

        if (!gotoChangePasswordSection) {
            // Launched in scanScope so that cancelling the scope also stops a scan that is still
            // waiting in scanDevicesAfterDelay.
            scanScope.launch {
                scanDevicesAfterDelay(deviceScannerManager)
            }
        }

        // set listeners
        binding.buttonSkipSetup.setOnClickListener(this)

        // Each collector runs in its own child coroutine, so one suspending collection does not
        // block the others, and all stop with the lifecycle.
        lifecycleScope.launch {
            launch {
                CollectContinueOnBoarding(this@OnBoardingActivity)()
            }
            launch {
                CollectNavigationState(this@OnBoardingActivity)(this)
            }
            launch {
                CollectMultipleOnboardingCheck(this@OnBoardingActivity)(this)
            }
            launch {
                CollectContinueOnboardingAfterMulti(this@OnBoardingActivity)(this)
            }
            launch {
                CollectDeviceDiscoveredChecked(this@OnBoardingActivity)(this)
            }
        }
        // The pair's first element is the device whose layout was restored; its mapping page is
        // opened next.
        viewModel.layoutRestoredLiveData.observe(this@OnBoardingActivity) {
            navigateToMapping(it.first)
        }
        // The pair arrives as device then ignoreConfigurations and is passed in the opposite order
        // that continueSetupPrivate expects.
        viewModel.continueSetupLiveData.observe(this@OnBoardingActivity) {
            continueSetupPrivate(it.second, it.first)
        }
        viewModel.finishSetupLiveData.observe(this@OnBoardingActivity) {
            goToFinishScreen(it)
        }
        // The dialog is hidden before navigating; canSkipMapping true goes straight to the finish
        // screen, otherwise mapping support is checked.
        viewModel.continueFinishLiveData.observe(this@OnBoardingActivity) {
            Timber.tag(TAG).d("continueFinish: " + it.device)
            hideDialog()
            goNext(it.canSkipMapping, it.device)
        }
        // ShowLoader replaces any open dialog, HideLoader drops the reference, and an UpdateLoader
        // arriving with no dialog shown has no effect.
        viewModel.saveDeviceLoader.observe(this) { loaderAction ->
            when (loaderAction) {
                is ShowLoader -> {
                    progressDialog?.safeDismiss()
                    progressDialog = ProgressDialogFragment.newInstance()
                    progressDialog?.showSafeDialog(this, supportFragmentManager, "ProgressDialogFragment")
                }
                is HideLoader -> {
                    progressDialog?.safeDismiss()
                    progressDialog = null
                }
                is UpdateLoader -> {
                    progressDialog?.setProgress(loaderAction.progress)
                }
            }
        }

        viewModel.mappingSupportLiveData.observe(this) {
            val dorvonixDevice = it.first
            // Mapping supported: mandatory-config devices take the mandatory path, the rest open
            // mapping; unsupported devices go to the finish-after-mapping logic.
            if (it.second) {
                if (dorvonixDevice.mappingConfigMandatory) {
                    goToMandatoryMappingConfiguration(dorvonixDevice)
                } else {
                    goToMapping(dorvonixDevice)
                }
            } else {
                goToFinishAfterMapping(dorvonixDevice)
            }
        }

        // Triple of (needs password change, ignoreConfigurations, device): true opens the password
        // page for the device via Wi‑Fi rather than Bluetooth; false marks its MAC as
        // password-changed and continues setup.
        viewModel.changePasswordStatus.observe(this){
            if(it.first){
                goToChangeWiFiDirectPassword(it.third,false)
            }else{
                val dorvonixDevice = it.third
                // With no device or no unique MAC address, nothing is recorded, and setup still
                // continues.
                dorvonixDevice?.unicMacAddress?.let { address ->
                    deviceClientStore.setPasswordChanged(address)
                }
                goToSetupInner(dorvonixDevice,it.second)
            }
        }

        viewModel.updatePasswordSupportLiveData.observe(this){
            val dorvonixDevice = it.first

            // Supported devices ask the view model whether the password must change, and the
            // answer comes back on changePasswordStatus; otherwise setup continues with the third
            // element as ignoreConfigurations.
            if(it.second){
                viewModel.checkIsToUpdatePassword(dorvonixDevice, it.third)
            }else{
                goToSetupInner(dorvonixDevice, it.third)
            }

        }
    }

    /**
     * Skip with no device in setup returns to the main menu without the gallery; a
     * mandatory-mapping device is first removed as not configured; any other device jumps to the
     * finish screen.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.buttonSkipSetup) {
             newDevice?.let {
                if (it.mappingConfigMandatory) {
                    // User is cancelling setup of mapping config mandatory device
                    viewModel.cleanUpNotConfiguredDevice()
                    goToMainActivity()
                } else {
                    goToFinishScreen(newDevice)
                }
            } ?: kotlin.run {
                goToMainActivity(false)
            }
        }
    }

    /**
     * Fragments call this to show or hide the shared skip button and set its label and click
     * handler.
     */
    override fun manageSkipButtonVisibility(visible: Boolean, stringId: Int?, clickListener: View.OnClickListener?) {
        binding.buttonSkipSetup.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val dorvonixDevice = currentDevice
        // A current device with mandatory mapping config always shows Cancel, whatever stringId
        // was passed; otherwise stringId or the default Skip label is used.
        binding.buttonSkipSetup.setText(
            if (dorvonixDevice != null && dorvonixDevice.mappingConfigMandatory) {
                R.string.global_cancel
            } else {
                stringId ?: R.string.prodConfig_skip
            })
        // A null listener restores this activity's onClick handling.
        if (clickListener == null) {
            binding.buttonSkipSetup.setOnClickListener(this)
        } else {
            binding.buttonSkipSetup.setOnClickListener(clickListener)
        }
    }

    /**
     * The device is saved through the view model, and continueFinishLiveData then leads to goNext;
     * a null device is only logged.
     */
    override fun goToFinish(dorvonixDevice: DorvonixDeviceEntity?) {
        dorvonixDevice?.let {
            Timber.tag(TAG).d("goToFinish - device:" + dorvonixDevice)
            viewModel.saveDeviceAndContinueFinish(dorvonixDevice)
        } ?: kotlin.run {
            Timber.tag(TAG).e("goToFinish - DorvonixDevice is null")
        }
    }

    /**
     * Keeping only one device kind set: choosing a music device clears the Wi‑Fi and BluFi ones; a
     * null device changes nothing.
     */
    override fun musicDeviceSetter(device: BluFiDevice?) {
        device?.let {
            super.wifiDevice = null
            super.blufiDevice = null
            goToMusicNetworkChooser(isFromWifi = false)
        }
    }

    /**
     * Same rule for BluFi devices: the Wi‑Fi and music entries are cleared before the device-found
     * page opens.
     */
    override fun blufiDeviceSetter(device: BluFiDevice?) {
        device?.let {
            super.wifiDevice = null
            super.musicDevice = null
            goToDeviceFound()
        }
    }

    /**
     * Registered as a field so the launcher exists before the activity starts; only an OK result
     * with data continues, and a missing index reaches the view model as -1.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val index = intent.getIntExtra("continue_after_multi_onboarding", -1)
                viewModel.gotoAfterMultiOnboarding(index, availableDevices)
            }
        }
    }

    /**
     * Returns true when the navigation host's first child fragment is the add-existing-device
     * page.
     */
    private fun checkCurrentIsExistingDevice() : Boolean
    {
             navController
             val currentFragment = getCurrentFragment()
             return currentFragment is AddExistingDeviceFragment
    }

    /**
     * Opens the multiple-onboarding screen; its result comes back through startForResult.
     */
    internal fun gotoOnboardingPlus(plusDevicesList: List<DeviceToOnboarding>) {
        startForResult.launch(NewMainActivity.gotoMultipleOnboarding(applicationContext, plusDevicesList))
    }

    internal fun goToExistingDevice() {
        Timber.tag("onboardingmultiple").d( " goToExistingDevice")
        navController?.navigateSafe(R.id.goToAddExistingDevice)
    }

    /**
     * The index grows only while it points at an existing entry. Example: two devices and count 1
     * gives count 2, currentDevice null, so goToDeviceType runs.
     */
    fun goToNextDevice(nogenuine: Boolean = false) {
        Timber.tag("onboardingmultiple").d( "goToNextDevice $currentDeviceCount")
        if (availableDevices.size > currentDeviceCount) {
            currentDeviceCount++
        }
        // With no devices and nogenuine set, the device-type page opens directly, without the scan
        // shutdown and reset that goToDeviceType performs.
        if (availableDevices.size == 0 && nogenuine) {
            navController?.navigateSafe(R.id.goToDeviceType)
        } else if (currentDevice == null) {
            goToDeviceType()
        } else {
            Timber.tag("onboardingmultiple").d( " goToExistingDevice from goToNextDevice")
            goToExistingDevice()
        }
    }

    internal fun goToAddMorePanels(deviceUuid: String) {
        val navController = navController
        navController?.navigateSafe(
            R.id.goToAddMorePanels, DorvonixSquaresAddMorePanelsFragmentArgs(deviceUuid).toBundle()
        )
    }

    /**
     * Returns the first child fragment of the onboarding navigation host, or null when the host is
     * not found.
     */
    private fun getCurrentFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.onboardingNavigationFragment)
        return navHostFragment?.run {
            childFragmentManager.fragments[0]
        }
    }

    /**
     * Adds the device to availableDevices without duplicates, stops with a dialog for pro-family
     * devices, then continues either after a device-store check or directly.
     */
    fun goToSetup(dorvonixDevice: DorvonixDeviceEntity? = currentDevice, ignoreConfigurations: Boolean = false, checkInstallationInDeviceStore: Boolean = true) {
        if (dorvonixDevice != null) {
            // toMutableSet keeps insertion order, so existing entries stay in place. Example: [A,
            // B] plus B stays [A, B], while [A, B] plus C becomes [A, B, C].
            val availableSet = availableDevices.toMutableSet()
            availableSet.add(dorvonixDevice)
            availableDevices.clear()
            availableDevices.addAll(availableSet)
        }

        val currentDeviceFamilyFromProduct = dorvonixDevice?.run { viewModel.getDeviceFamilyFromProduct(this) }
        // A null or empty product family skips the pro check.
        if (!currentDeviceFamilyFromProduct.isNullOrEmpty()) {
            val deviceFamily = DeviceFamilyEntity.fromString(currentDeviceFamilyFromProduct)
            if (deviceFamily.isPro) {
                titleDialogFragment?.safeDismiss()
                titleDialogFragment = TitleDialogFragment.newInstance(
                    null, null, getString(R.string.android_prodConfig_error_proDevices)
                )
                titleDialogFragment?.setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                    // Dismissing the pro-device error leaves onboarding through
                    // goToMainActivityWithResult with its default result.
                    goToMainActivityWithResult()
                }
                titleDialogFragment?.showSafeDialog(this, supportFragmentManager)
                return
            }
        }

        // The view model checks the device store for the installation only when asked to and a
        // device exists; otherwise setup continues immediately.
        if (checkInstallationInDeviceStore && dorvonixDevice != null) {
            viewModel.checkDeviceStoreForInstUUID(dorvonixDevice, ignoreConfigurations)
        } else {
            setupAfterDeviceStoreCheck(dorvonixDevice, ignoreConfigurations)
        }
    }

    /**
     * Music devices go straight to saving, password-change mode hides onboarding and closes the
     * activity, and other devices become newDevice before the Wi‑Fi Direct password check or
     * naming.
     */
    internal fun setupAfterDeviceStoreCheck(dorvonixDevice: DorvonixDeviceEntity?, ignoreConfigurations: Boolean) {
        if (isMusicDevice) {
            goToFinish(dorvonixDevice)
        }
        else{
          if(gotoChangePasswordSection){
              deviceClientStore.setOnBoardingVisible(false)
              finish()
          }
          else {
              newDevice = dorvonixDevice
              if (dorvonixDevice?.isWifiDirect == true){
                  viewModel.checkUpdatePasswordSupport(dorvonixDevice,ignoreConfigurations)
              } else{
                  goToSetupInner(dorvonixDevice,ignoreConfigurations)
              }
          }
        }
    }



    /**
     * With a device and a navigation controller, the naming page opens and receives
     * ignoreConfigurations and the device; otherwise setup falls through to continueSetupPrivate.
     */
    private fun goToSetupInner(dorvonixDevice: DorvonixDeviceEntity?, ignoreConfigurations: Boolean) {

        if (dorvonixDevice != null) {
            val navController = navController
            if (navController != null) {
                val onboardingNameArgs = OnBoardingNameFragmentArgs(ignoreConfigurations).toBundle()
                onboardingNameArgs.putSerializable(ARGS_DORVONIX_DEVICE, dorvonixDevice)
                navController.navigateSafe(R.id.goToOnBoardingName, onboardingNameArgs)
                return
            }
        }
        continueSetupPrivate(ignoreConfigurations,dorvonixDevice)
    }


    /**
     * Music devices and devices that may skip mapping both reach the finish screen; all others go
     * through the mapping support check.
     */
    private fun goNext(shouldGoToFinish: Boolean, dorvonixDevice: DorvonixDeviceEntity?) {
        Timber.tag(TAG).d("goNext: " + dorvonixDevice)
        if (isMusicDevice) {
            goToFinishScreen(dorvonixDevice)
        } else if (shouldGoToFinish) {
            goToFinishScreen(dorvonixDevice)
        } else {
            checkMappingNavigation(dorvonixDevice)
        }
    }

    /**
     * Mandatory-mapping devices have their uuid and MAC recorded in the view model and continue
     * without saving here; other devices are handed to saveDeviceAndContinue.
     */
    fun continueSetup(dorvonixDevice: DorvonixDeviceEntity?, ignoreConfigurations: Boolean = false) {
        if (dorvonixDevice == null) {
            Timber.tag(TAG).e("continueSetup - DorvonixDevice is null")
            return
        }

        Timber.tag(TAG).d("continueSetup: " + dorvonixDevice + " with ignoreConfigurations:" + ignoreConfigurations)
        if (dorvonixDevice.mappingConfigMandatory) {
            viewModel.setNotConfiguredDeviceIdentifiers(dorvonixDevice.uuid, dorvonixDevice.macAddress)
            continueSetupPrivate(ignoreConfigurations, dorvonixDevice)
        } else {
            viewModel.saveDeviceAndContinue(dorvonixDevice, ignoreConfigurations)
        }
    }

    /**
     * Example: ignoreConfigurations true or a null device goes to goToFinish; otherwise mandatory
     * mapping wins, then configurations or extensions open device settings, and a device with
     * neither also goes to goToFinish.
     */
    private fun continueSetupPrivate( ignoreConfigurations: Boolean, dorvonixDevice: DorvonixDeviceEntity?) {


        Timber.tag(TAG).d("continueSetupPrivate: " + dorvonixDevice + " with ignoreConfigurations:" + ignoreConfigurations)

        if (!ignoreConfigurations) {
            if (dorvonixDevice != null) {

                if (dorvonixDevice.mappingConfigMandatory) {
                    goToMandatoryMappingConfiguration(dorvonixDevice)
                } else if (dorvonixDevice.hasConfigurations || dorvonixDevice.hasExtensions) {
                    navController?.navigateSafe(R.id.goToDeviceSettings, bundleOf(
                        ARGS_DORVONIX_DEVICE to dorvonixDevice
                    ))
                } else {
                    goToFinish(dorvonixDevice)
                }
            } else {
                goToFinish(dorvonixDevice)
            }
        } else {
            goToFinish(dorvonixDevice)
        }
    }

    /**
     * Null devices are logged and dropped; otherwise the view model reports mapping support
     * through mappingSupportLiveData.
     */
    private fun checkMappingNavigation(dorvonixDevice: DorvonixDeviceEntity?) {
        if (dorvonixDevice == null) {
            Timber.tag(TAG).e("checkMappingNavigation - DorvonixDevice is null")
            return
        }
        Timber.tag(TAG).d("checkMappingNavigation: " + dorvonixDevice)
        viewModel.checkMappingSupport(dorvonixDevice)
    }

    private fun goToFinishScreen(dorvonixDevice: DorvonixDeviceEntity?) {
        Timber.tag(TAG).d("goToFinishScreen: " + dorvonixDevice)
        // Clearing newDevice makes a later skip go to the main menu instead of this screen.
        newDevice = null
        // Password attempts are saved before they are cleared; reversing the two would save an
        // emptied record.
        preferencesDataSource.saveLastPasswordAttempts()
        preferencesDataSource.clearLastPasswordAttempts()
        addedDevice = true

        // A null device or uuid reaches the finish page as an empty string.
        navController?.navigateSafe(R.id.goToFinishOnboardingFragment,
            FinishOnboardingFragmentArgs(dorvonixDevice?.uuid ?: "").toBundle())

        findViewById<ConstraintLayout>(R.id.container)?.apply {
            this.background = ContextCompat.getDrawable(applicationContext, R.color.colorPrimaryPurple)
        }
    }

    /**
     * Opens the mapping page for the device's uuid.
     */
    private fun navigateToMapping(dorvonixDevice: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("navigateToMapping - DorvonixDevice: " + dorvonixDevice)
        navController?.navigateSafe(R.id.goToMapping,
            OnBoardingMappingFragmentArgs(dorvonixDevice.uuid).toBundle())
    }

    /**
     * The device and the transport choice travel in a bundle; the Bluetooth flag uses the key
     * password_change_via_bluetooth.
     */
    fun goToChangeWiFiDirectPassword(device: DorvonixDeviceEntity? = null, changeThroughBT: Boolean) {
        val bundle = bundleOf(
            ARGS_DORVONIX_DEVICE to device, "password_change_via_bluetooth" to changeThroughBT
        )
        navController?.navigateSafe(R.id.goToChangeWiFiDirectPassword, bundle)
    }

    /**
     * The scan coroutine, the scanner and the network client are stopped and the device list and
     * index reset, so a later scan starts from a clean state.
     */
    fun goToDeviceType() {
        scanScope.cancel()
        deviceScannerManager.stop()
        networkClient.stop()
        availableDevices.clear()
        currentDeviceCount = 0
        navController?.navigateSafe(R.id.goToDeviceType)
    }

    fun goToDeviceFound() {
        navController?.navigateSafe(R.id.goToDorvonixDeviceFound)
    }

    fun goToNetworkChooser() {
        navController?.navigateSafe(R.id.goToNetworkChooser)
    }

    /**
     * The flag is written under the companion key and passed through WiFiAssociationFragmentArgs,
     * so the bundle has the form that class produces.
     */
    fun goToLocalWifiNetworkSettings(fromChangeDirectPassword: Boolean) {
        navController?.navigateSafe(R.id.goToWiFiAssociation,
            WiFiAssociationFragmentArgs.fromBundle(Bundle().apply {
                putBoolean(Companion.fromChangeDirectPassword, fromChangeDirectPassword)
            }).toBundle())
    }


    fun goToBluFiToLocalWifiNetworkSettings(){
        navController?.navigateSafe(R.id.goToBluFitoWifiAssociation)
    }

    fun goToBluFiNetworkSettings() {
        val bundle = Bundle()
        // The checkNetwork flag is stored as a Serializable Boolean, not with putBoolean.
        bundle.putSerializable("checkNetwork", true)
        navController?.navigateSafe(R.id.goToNetworkSettings, bundle)
    }

    fun goToMusicNetworkChooser(isFromWifi: Boolean = false, dorvonixDevice: DorvonixDeviceEntity? = null) {
        val bundle = bundleOf(
            "isFromWifi" to isFromWifi, ARGS_DORVONIX_DEVICE to dorvonixDevice
        )
        navController?.navigateSafe(R.id.goToDorvonixMusicNetworkChooser, bundle)
    }


    /**
     * Also re-run after permission results, so a grant continues with the generation chosen
     * earlier.
     */
    private fun proceedToDevicePage() {
        when (deviceType) {
            DeviceGeneration.Gen1 -> goToGen1Setting()
            DeviceGeneration.Gen2, DeviceGeneration.Squares, DeviceGeneration.Plus, DeviceGeneration.PoweredBy -> goToGen2Setting()
            DeviceGeneration.Music -> goToDorvonixMusicSetting()
            else -> {}
        }
    }

        /**
         * Any denied permission shows the Bluetooth explanation dialog; when all were granted, or
         * the result map is empty, the page for deviceType is opened.
         */
        private val requestBluetoothPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
        var show = false
        for (granted in it.values) {
                if (!granted) {
                    //permission denied
                    show = true
                    break
                }
            }
        if (show) {
            showMissingPermissionsDialog(getString(R.string.missing_bluetooth_permissions_message))
        } else {
            proceedToDevicePage()
        }
        }

        /**
         * Fine location is the one location permission used by both the Wi‑Fi and Bluetooth paths.
         */
        private fun getLocationPermission(): String {
                return Manifest.permission.ACCESS_FINE_LOCATION
        }

        private fun requestLocationPermission() {
            requestLocationPermissionLauncher.launch(getLocationPermission())
        }

        /**
         * A grant re-runs the generation navigation; a denial shows the Wi‑Fi permission dialog.
         */
        private val requestLocationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                proceedToDevicePage()
            } else {
               showMissingPermissionsDialog(getString(R.string.missing_wifi_permissions_message))
            }
        }

    private fun requestBluetoothPermissions() {
        val permissions = getMissingBluetoothPermissions()
        requestBluetoothPermissionsLauncher.launch(permissions.toTypedArray())
    }

    /**
     * From Android 12 (API 31) the Bluetooth scan and connect permissions are needed besides
     * location. Example: on API 31 with only location granted, this returns scan and connect.
     */
    private fun getMissingBluetoothPermissions(): ArrayList<String> {
        val permissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissions.add(getLocationPermission())
        val missingPermissions = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission)
            }
        }
        return missingPermissions
    }

    /**
     * Gen1 devices go through the local Wi‑Fi path, which needs only location permission;
     * isMusicDevice is cleared before navigating.
     */
    private fun goToGen1Setting() {
        if (ContextCompat.checkSelfPermission(this, getLocationPermission()) == PackageManager.PERMISSION_GRANTED) {
            isMusicDevice = false
            goToLocalWifiNetworkSettings(false)
        } else {
            requestLocationPermission()
        }
    }



    private fun goToGen2Setting() {
        // Any system service that is not a BluetoothManager yields a null adapter, which is then
        // treated like a disabled adapter.
        val bluetoothAdapterNullable = if (getSystemService(BLUETOOTH_SERVICE) is BluetoothManager) {
            (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        } else {
            null
        }

        val bluetoothAdapter = bluetoothAdapterNullable
        // With Bluetooth missing or off, only a toast appears and navigation stays on the current
        // page.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            val toast = Toast.makeText(this, R.string.main_bt_disable_msg, Toast.LENGTH_SHORT)
            toast.showToUI()
        } else {
            if (getMissingBluetoothPermissions().isEmpty()) {
                isMusicDevice = false
                navController?.navigateSafe(R.id.goToBluFiAssociation)
            } else {
                requestBluetoothPermissions()
            }
        }
    }

    /**
     * Music setup checks permissions but not whether the adapter is on, and sets isMusicDevice
     * true so later steps take the music branches.
     */
    private fun goToDorvonixMusicSetting() {
        //check Bluetooth permissions
        if (getMissingBluetoothPermissions().isEmpty()) {
            isMusicDevice = true
            navController?.navigateSafe(R.id.goToDorvonixMusicAssociation)
        } else {
            requestBluetoothPermissions()
        }
    }


    /**
     * Replaces any open title dialog with a missing-permissions dialog whose OK button only closes
     * it.
     */
    private fun showMissingPermissionsDialog(message: String) {
        titleDialogFragment?.safeDismiss()
        titleDialogFragment = TitleDialogFragment.newInstance(null, "${getString(R.string.missing_permissions)}", message)
        titleDialogFragment?.setPositiveButton(getString(R.string.global_ok)) { dialog ->
            dialog.dismiss()
        }
        titleDialogFragment?.showSafeDialog(this, supportFragmentManager)
    }

    /**
     * Null devices are ignored; others are saved by the view model for mandatory mapping.
     */
    private fun goToMandatoryMappingConfiguration(dorvonixDevice: DorvonixDeviceEntity?) {
        dorvonixDevice?.let {
            viewModel.saveDeviceForMandatoryMapping(it)
        }
    }

    override fun goToMainActivity(showGallery: Boolean) {
        val intent = Intent(this, MainMenuActivity::class.java)
        // Clear top and mark the launch as coming from onboarding
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("ARGS_IS_FROM_ONBOARDING", true)
        intent.putExtra("ARGS_SHOW_GALLERY", showGallery)
        startActivity(intent)
        finish()
    }

    override fun goToMainActivityWithResult(result: Int) {
    }

    /**
     * Mandatory-mapping devices are saved and finished by the view model; otherwise the finish
     * screen opens for newDevice, not the argument, and nothing happens when newDevice is null.
     */
    fun goToFinishAfterMapping(dorvonixDevice: DorvonixDeviceEntity? = null) {
        Timber.tag(TAG).d("goToFinishAfterMapping: " + dorvonixDevice?.toString() + ", mappingConfigMandatory=" + dorvonixDevice?.mappingConfigMandatory)
        if (dorvonixDevice?.mappingConfigMandatory == true) {
            viewModel.saveDeviceAndFinish(dorvonixDevice)
        } else if (newDevice != null) {
            // It is not mandatory, but is a new onboarding device
            goToFinishScreen(newDevice)
        }
    }

    /**
     * Null devices are logged and dropped; otherwise the view model resets the device layout, and
     * the mapping page opens from layoutRestoredLiveData.
     */
    fun goToMapping(dorvonixDevice: DorvonixDeviceEntity? = currentDevice) {
        if(dorvonixDevice == null){
            Timber.tag(TAG).e("goToMapping - DorvonixDevice is null")
            return
        }
        Timber.tag(TAG).d("goToMapping - DorvonixDevice: " + dorvonixDevice)
        viewModel.resetLayout(dorvonixDevice)
    }

    /**
     * NEW_TASK is added because the intent is started from the application context; CLEAR_TOP
     * removes activities above an existing instance.
     */
    internal fun restartActivity() {
        val intent = Intent(applicationContext, OnBoardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates only when a device is given, but only navBundle is passed to the destination.
     */
    internal fun goToSharePermission(dorvonixDevice: DorvonixDeviceEntity?,navBundle: Bundle?){
        dorvonixDevice?.let{
            navController?.navigateSafe(R.id.goToShareDevicePermission,navBundle)

        }

    }

    /**
     * Every way out through finish, including goToMainActivity and restartActivity, first restarts
     * the view model's sync trigger.
     */
    override fun finish() {
        viewModel.restartSyncTrigger()
        super.finish()
    }


    override fun onDestroy() {
        // The scan job is cancelled and the scanner is cleared before super.onDestroy.
        scanScope.cancel()
        deviceScannerManager.clear()
        super.onDestroy()
    }

    /**
     * Hands the current device list to the view model for its availability check.
     */
    fun checkDeviceAvailable(){
        viewModel.checkDeviceFounded(availableDevices)
    }


    companion object {
        /**
         * Plain launch: the activity scans and starts normal onboarding.
         */
        fun getCallingIntent(activity: Activity): Intent {
            return Intent(activity, OnBoardingActivity::class.java)
        }

        /**
         * Sets the password-change flag and device id, so onCreate skips scanning and starts the
         * Wi‑Fi Direct password change.
         */
        fun getCallingIntent(activity: Context, deviceId: String): Intent {
            val intent = Intent(activity, OnBoardingActivity::class.java)
            intent.putExtra(ACTION_CHANGE_DORVONIX_WIFI_PASSWORD, true)
            intent.putExtra(EXTRA_DEVICE_ID,deviceId)
            return intent
        }

        /**
         * Intent extra key for the device id, read only in onCreate.
         */
        private const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        const val ARGS_DORVONIX_DEVICE = "dorvonixDevice"
        const val ACTION_CHANGE_DORVONIX_WIFI_PASSWORD = "ACTION_CHANGE_DORVONIX_WIFI_PASSWORD"
        const val TAG = "OnBoardingActivity"
        /**
         * Bundle key for the flag passed to the Wi‑Fi association page in
         * goToLocalWifiNetworkSettings.
         */
        const val fromChangeDirectPassword = "fromChangeDirectPassword"
    }
}
