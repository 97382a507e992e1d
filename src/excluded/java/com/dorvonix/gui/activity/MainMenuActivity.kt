/*
 * Hosts the main screen: a drawer, a toolbar showing the selected device, and a bottom bar whose
 * tabs each own a navigation graph. On creation it starts LAN refreshes of the real devices every
 * 10 seconds. It then either scans or reuses the selected device, and both paths reach setupMain,
 * which wires the drawer. If a recompile is pending and the user did not come from onboarding,
 * setupMain first clears stored device files; otherwise it goes on to continueExecution. Shared
 * singletons such as DeviceManager, DevicesManager, NetworkClient and Session carry the selected
 * device and network state between these steps. Back presses, the create-effect tab and the effect
 * wizard result are routed by the fragment recorded as selected.
 */
package com.dorvonix.gui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.dorvonix.BuildConfig
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.twobject.getLayoutFromFile
import com.dorvonix.config.Configuration
import com.dorvonix.core.Session
import com.dorvonix.core.glide.GlideApp
import com.dorvonix.core.manager.AppUpdateManager
import com.dorvonix.core.manager.MusicManager
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.UserManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DiscoveryManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.core.navigation.NavigationManager
import com.dorvonix.core.navigation.NavigationUtils
import com.dorvonix.core.navigation.NavigationViewModel
import com.dorvonix.databinding.ActivityMainMenuBinding
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.FxWizardNavigator
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxConfigFilter
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.gui.DorvonixFxWizardListener
import com.dorvonix.gui.activity.base.BaseUiActivity
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.gui.fragment.SettingsFragment
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.DevicesUtils
import com.dorvonix.util.FileUtils
import com.dorvonix.util.LoginOnboardingUtils
import com.dorvonix.util.NetworkUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import com.dorvonix.util.semver.Semver
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.ui.features.gallery.pager.GalleryTabFragment
import com.brilalia.com.presentation.ui.features.main.MainViewModel
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.system.exitProcess
import timber.log.Timber

/**
 * The activity is also its own drawer menu listener. binding is lateinit and mToggle stays null
 * until onCreate builds them, so nothing that touches views may run before onCreate, and the
 * toolbar helpers do nothing until then.
 */
@AndroidEntryPoint
class MainMenuActivity : Hilt_MainMenuActivity(),
                         NavigationView.OnNavigationItemSelectedListener {

    /**
     * Time from SystemClock.elapsedRealtime of the last accepted create-effect tap. It starts at
     * 0, so the first tap passes once more than CLICK_DEFAULT_INTERVAL ms have elapsed since boot.
     */
    private var lastTimeClicked = 0L
    /**
     * Set true just before the effect wizard launches and false when its result arrives. onPause
     * reads it to skip restoring the device animation while the wizard is in front.
     */
    var isFxWizardOpen: Boolean = false

    /**
     * Inflated in onCreate and internal so other code in the module can reach the views.
     */
    internal lateinit var binding: ActivityMainMenuBinding

    /**
     * Created in onCreate through ViewModelProvider, so it outlives configuration changes.
     * setupBottomNavigationBar hands it the current NavController, and onSupportNavigateUp
     * delegates to it.
     */
    override var navigationViewModel: NavigationViewModel? = null

    /**
     * Resolved through binding on every read, so it must not be read before onCreate inflates the
     * layout.
     */
    override val bottomNavigation: BottomNavigationView
        get() = binding.main.content.bottomNavigation

    /**
     * Supplies the connection LiveData observed in onCreate and sets the default locale.
     */
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Added in onStart and removed in onStop, so echo updates re-run the password check only while
     * the activity is started.
     */
    private val deviceEchoListener = object : DorvonixApplication.DeviceEchoListener {
        override fun onEchoUpdated() {
            checkIsToUpdatePassword()
        }
    }

    /**
     * Shown by openHelp when no internet is reachable, in place of opening the support web page.
     */
    private fun alertOpenSupport() {
        val title = getString(R.string.help)
        val hint = getString(R.string.support_alert)

        val dialog = TitleDialogFragment.newInstance(null, title, hint)
            .setPositiveButton(getString(R.string.global_ok)) { it.dismiss() }

        dialog.showDialogOnUi(this, supportFragmentManager)
    }

    /**
     * Runs a chain of guards before asking the device anything. The selected device must be real,
     * have a host address equal to the direct-connection address, be connected, not yet be marked
     * as having a changed password, and run firmware 2.4.25 or later. For example, firmware 2.4.24
     * returns early, while 2.4.25 reaches the device query.
     */
    private fun checkIsToUpdatePassword() {
        val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(this)
        if (dorvonixDevice == null || !dorvonixDevice.isReal) return
        val ip = dorvonixDevice.hostAddress ?: return
        // In case of dorvonix connected directly
        if (ip != "192.168.4.1") return
        // Wifi connected
        if (!dorvonixDevice.checkIsConnected()) return
        // Password already changed
        if (Session.isPasswordChanged(dorvonixDevice.unicMacAddress)) return

        val deviceVersion = dorvonixDevice.getFirmwareVersion(context)
        // Requires firmware 2.4.25 or later
        if (Semver(deviceVersion) < Semver("2.4.25")) return
        // The device is stored back before the answer is acted on. The onboarding flag stops a
        // second echo or resume from opening the password screen twice. A negative answer is
        // remembered per MAC, so later calls stop at the Session check.
        DorvonixDeviceUtils.isToUpdatePassword(dorvonixDevice) { shouldUpdatePassword ->
            DeviceManager.getInstance().setDorvonixDevice(this@MainMenuActivity, dorvonixDevice)
            if (shouldUpdatePassword) {
                if (!Session.isOnboardigVisible) {
                    Session.isOnboardigVisible = true
                    openUpdateDorvonixDirectPasswordFragment()
                }
            } else {
                Session.setPasswordChanged(dorvonixDevice.unicMacAddress)
            }
        }
    }

    /**
     * Finishes setup after setupMain. It syncs the selection with the stored list, registers the
     * navigation event that needs the drawer view, and refreshes the status icon.
     */
    internal fun continueExecution(navigationView: NavigationView) {
        updateCurrentDevice()
        NavigationUtils.setOnNavigationEvent(ContinueExecutionNavigationEvent(navigationView))
        updateDeviceStatus()
    }

    /**
     * Returns the first fragment of the active tab's host. For the gallery tab it looks one level
     * deeper: it takes the first child, or the last child when isPlaylist is true. If reading
     * those children throws, it returns the gallery tab itself. It returns null when the host is
     * absent.
     */
    private fun getCurrentFragment(isPlaylist: Boolean = false): Fragment? {
        var nCurrentFragment: Fragment? = null
        supportFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.fragments?.get(
            0
        )?.let { f ->
            if (f is GalleryTabFragment) {
                try {
                    nCurrentFragment = if (!isPlaylist) {
                        f.childFragmentManager.fragments.firstOrNull()
                    } else {
                        f.childFragmentManager.fragments.lastOrNull()
                    }
                } catch (t: Throwable) {
                    nCurrentFragment = f
                }
            } else {
                nCurrentFragment = f
            }
        }
        return nCurrentFragment
    }

    /**
     * Returns the fragment added last to the activity's own manager, which the settings and
     * online-store back handling use. Any exception yields null.
     */
    private fun getLastFragment(): Fragment? {
        var nCurrentFragment: Fragment? = null
        try {
            nCurrentFragment = supportFragmentManager.fragments.lastOrNull()
        } catch (t: Throwable) {
        }
        return nCurrentFragment
    }

    /**
     * Builds the wizard config from the selected device. The layout coordinates saved on disk are
     * parsed with Gson into an FxLayout, the LED profile is converted, and live preview with debug
     * is turned on. The config is also stored in GlobalConfig before the wizard starts. The result
     * comes back to onActivityResult under CREATE_EFFECT_REQUEST_CODE.
     */
    private fun goToFxWizard() {
        val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(this)
        val currentLayout = dorvonixDevice?.getLayoutFromFile(context)
        // The type token lets Gson build a typed generic list, which a plain class literal cannot
        // describe.
        val listType: Type = LayoutCoordsListType().type

        val layout = FxLayout(
            coords = MappingUtils.getGson().fromJson(currentLayout?.coords, listType)
        ).apply {
            // Grid data is left empty
            gridSize = null
        }

        // Set before the launch, so the onPause caused by the wizard opening does not restore the
        // device animation.
        isFxWizardOpen = true

        // initialFps rounds the group frame rate to the nearest integer: 24.6 gives 25, and 24.4
        // gives 24.
        val config =
            FxConfig(
                ledProfile = FxLedProfile.fromLedProfile(dorvonixDevice.ledProfile),
                layout = layout,
                initialFps = dorvonixDevice.groupMaxFrameRate.roundToInt(),
                filter = FxConfigFilter(10_000, -1.0f, 1.0f),
                isDebugEnabled = true,
                hardwareVisualCallBack = DorvonixFxWizardListener(
                    tdDevice = dorvonixDevice,
                    socketClient = null,
                    metadata = null
                ),
                effectPreviewMode = FxConfig.EffectPreviewMode.LIVE
            )

        GlobalConfig.setConfig(config)
        onPauseFragment()
        // The aspect ratio falls back to 1.0 when no layout could be read from file.
        FxWizardNavigator.startFromEffectsGallery(
            activity = this,
            fxConfig = config,
            groupData = null,
            layoutAspectRatio = currentLayout?.aspectRatioXY ?: 1.0,
            executionCallback = CREATE_EFFECT_REQUEST_CODE
        )
    }

    /**
     * Custom click handling on the bottom bar is cleared only around openNewEffect. This stops the
     * create-effect click lambda from setupBottomNavigationBar from catching the tab change that
     * call makes. Handling is switched back on right after.
     */
    private fun goToHandDrawing() {
        binding.main.content.bottomNavigation.handleCustomClick = false
        BottomNavigationManager.openNewEffect(this)
        binding.main.content.bottomNavigation.handleCustomClick = true
    }

    /**
     * After confirmation it logs out with device data cleared, then starts the splash screen in a
     * new task with the old task cleared. It then finishes this activity and ends the process, so
     * no in-memory singleton state carries over.
     */
    internal fun logout() {
        val title = getString(R.string.log_out)
        val message = getString(R.string.logout_confirm)

        val dialog = TitleDialogFragment.newInstance(null, title, message)
            .setPositiveButton(getString(R.string.global_ok)) { confirmDialog ->
                showLoaderDialog(false)
                logoutUser(true)
                confirmDialog.dismiss()
                val intent = Intent(context, SplashScreenActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
                exitProcess(0)
            }
            .setNegativeButton(getString(R.string.global_cancel)) { it.dismiss() }

        dialog.showDialogOnUi(this, supportFragmentManager)
    }

    /**
     * Shared by the confirmed logout and the forced logout paths. Forced logouts from onStart and
     * onResume pass false, so stored devices are kept.
     */
    private fun logoutUser(clearDevices: Boolean) {
        DorvonixApplication.getDataLayerInstance().logout(this, clearDevices)
        hideDialog()
        LoginOnboardingUtils.startRequiredActivity(this)
    }

    private fun openCreateEffect() {
        val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(this)
        // Only the RBW colour space goes to hand drawing. A missing device opens neither path.
        if (dorvonixDevice?.let { DorvonixDeviceUtils.getLedColorSpace(it) } == Led.LedColorSpace.RBW) {
            goToHandDrawing()
        } else if (dorvonixDevice != null) {
            // The presence checker is stopped here, and onActivityResult restarts it when the
            // wizard returns.
            DorvonixApplication.getInstance().stopDevicesPresenceChecker()
            goToFxWizard()
        }
    }

    /**
     * The connectivity check is asynchronous, so the dialog or the web page appears from its
     * callback.
     */
    internal fun openHelp() {
        TUtils.isInternetAvailableAsync { isInternetAvailable ->
            if (!isInternetAvailable) {
                alertOpenSupport()
            } else {
                openSupport()
            }
        }
    }

    internal fun openSettings() {
        // Allowing state loss avoids an exception if this runs after state is saved. The back
        // stack entry is what the SETTINGS branch of onBackPressed pops.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(binding.main.content.contentMainMenu.id, SettingsFragment.newInstance())
            addToBackStack(null)
            NavigationManager.getInstance().setFragmentSelected(FragmentList.SETTINGS)
        }
    }

    /**
     * Opens the support URL in WebActivity under the extra key url. A failure to start the
     * activity is swallowed.
     */
    private fun openSupport() {
        try {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra(
                "url", Configuration.getSupportUrl()
            )
            startActivity(intent)
        } catch (e: Exception) {}
    }

    /**
     * Stops the presence checker and hands the selected device to the onboarding screen, with the
     * flag that asks for the Wi-Fi password change.
     */
    private fun openUpdateDorvonixDirectPasswordFragment() {
        DorvonixApplication.getInstance().stopDevicesPresenceChecker()
        val intent = Intent(context, OnBoardingActivity::class.java)
        intent.putExtra("ACTION_CHANGE_DORVONIX_WIFI_PASSWORD", true)
        intent.putExtra("dorvonixDevice", DeviceManager.getInstance().getDorvonixDevice(applicationContext))
        startActivity(intent)
    }

    private fun processScan() {
        // The scan extra defaults to true when absent, and it is removed once read, so reading the
        // same intent again scans. For example, scan=false with a device selected reuses that
        // device; scan=false with nothing selected still scans.
        val scan = if (intent != null && intent.hasExtra("scan")) {
            val scan = intent.getBooleanExtra("scan", true)
            intent.removeExtra("scan")
            scan
        } else {
            true
        }

        // Scan when no device is selected or when requested
        if (!DeviceManager.getInstance().isDeviceSelected(applicationContext) || scan) {
            scan()
        } else {
            DorvonixApplication.getInstance().startDevicesPresenceChecker()
            setupMain()
        }
        // Check the firmware of the stored real devices
        updateFirmwareVersions()
    }

    /**
     * Skips the LAN login discovery when there are no real devices, Wi-Fi is off or no broadcast
     * address exists. Otherwise it first stops the shared NetworkClient object and then starts
     * discovery with a callback holding the device list.
     */
    private fun refreshDevices() {
        val devices = DevicesManager.getInstance().realDeviceList

        if (devices == null || devices.isEmpty() || !WifiNetworkManager.getInstance()
            .isWifiEnabled(context) || NetworkUtils.getBroadcastAddress() == null
        ) {
            return
        }

        NetworkClient.stop()
        val xledNetworkClient: NetworkClient = NetworkClient
        xledNetworkClient.discoverLogin(
            context, autoStart = false,
            light = true,
            RefreshDevicesCallback(devices, this@MainMenuActivity)
        )
    }

    /**
     * Uses the same guards and order as refreshDevices, but runs the discovery variant for music
     * devices with its own callback.
     */
    private fun refreshXMusicDevices() {
        val devices = DevicesManager.getInstance().realDeviceList

        if (devices == null || devices.isEmpty() || !WifiNetworkManager.getInstance()
            .isWifiEnabled(context) || NetworkUtils.getBroadcastAddress() == null
        ) {
            return
        }

        NetworkClient.stop()
        val xledNetworkClient: NetworkClient = NetworkClient
        xledNetworkClient.discoverLoginDorvonixMusic(
            context, autoStart = false,
            light = true,
            RefreshXMusicDevicesCallback(devices, this@MainMenuActivity)
        )
    }

    /**
     * Requests review info first and launches the flow only if that request succeeds. An
     * unsuccessful request is ignored.
     */
    private fun requestReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                manager.launchReviewFlow(this@MainMenuActivity, reviewInfo)
            }
        }
    }

    /**
     * Starts the light scan and the music scan with identical per-device handlers, and schedules
     * the network client to stop after 10 seconds. Meanwhile it restores the saved list and calls
     * setupMain without waiting for results.
     */
    private fun scan() {
        NetworkClient.stop()

        DevicesUtils.doStartScan(this, object : DevicesUtils.ScanDeviceListener {
            override fun onDeviceFound(dorvonixDevice: DorvonixDevice?) {
                // Each found device has its layout, IP and gestalt data checked and updated in the
                // shared manager.
                DevicesManager.getInstance().checkDeviceLayout(this@MainMenuActivity, dorvonixDevice)
                DevicesManager.getInstance().updateDeviceIp(this@MainMenuActivity, dorvonixDevice)
                DevicesManager.getInstance().checkDeviceGestaltData(
                    this@MainMenuActivity,
                    dorvonixDevice
                )
            }
        })

        DevicesUtils.doStartDorvonixMusicScan(this, object : DevicesUtils.ScanDeviceListener {
            override fun onDeviceFound(dorvonixDevice: DorvonixDevice?) {
                DevicesManager.getInstance().checkDeviceLayout(this@MainMenuActivity, dorvonixDevice)
                DevicesManager.getInstance().updateDeviceIp(this@MainMenuActivity, dorvonixDevice)
                DevicesManager.getInstance().checkDeviceGestaltData(
                    this@MainMenuActivity,
                    dorvonixDevice
                )
            }
        })

        // After 10000 ms the scan is stopped, the options menu is rebuilt and the presence checker
        // resumes. Any exception here is swallowed.
        Handler().postDelayed({
            try {
                NetworkClient.stop()
                invalidateOptionsMenu()
                DorvonixApplication.getInstance().startDevicesPresenceChecker()
            } catch (e: Exception) {}
        }, 10000)

        // Restore the saved devices.
        val manager = DevicesManager.getInstance()
        manager.restoreDeviceList(this)

        setupMain()
    }

    private fun setBuildVersion() {
        // Fills the footer format string with VERSION_NAME and VERSION_CODE.
        binding.footerText.text = getString(
            R.string.gallery_menu_app_version,
            BuildConfig.VERSION_NAME,
            BuildConfig.VERSION_CODE
        )
    }

    private fun setUserInfo() {
        val user = UserManager.getInstance().currentUserInfo
        val imageAvatar: ImageView? = binding.navView.getHeaderView(0)?.findViewById(R.id.imageAvatar)
        val fullName: TextView? = binding.navView.getHeaderView(0)?.findViewById(R.id.textFullName)
        val email: TextView? = binding.navView.getHeaderView(0)?.findViewById(R.id.textEmail)

        // Joins first and last name with a space, trims the result and falls back to the app name
        // if it is blank. A first name with a null last name gives just the first name; both null
        // gives the app name.
        val displayName = "${user?.firstName ?: ""} ${user?.lastName ?: ""}"
            .trimStart()
            .trimEnd()
            .ifBlank { getString(R.string.app_name) }
        fullName?.text = displayName

        // A missing or empty email hides the email row rather than showing blank text.
        if (user?.email.isNullOrEmpty()) {
            email?.visibility = View.GONE
        } else {
            email?.text = user?.email
        }

        try {
            // Any failure while loading the avatar sets the app icon instead.
            imageAvatar?.let {
                GlideApp.with(this)
                    .load(user?.imageUrl)
                    .placeholder(R.drawable.app_icon_2021)
                    .circleCrop()
                    .into(it)
            }
        } catch (ex: Throwable) {
            imageAvatar?.setImageResource(R.drawable.app_icon_2021)
        }
    }

    private fun setupBottomNavigationBar() {
        // One graph backs each bottom tab, in menu order. Index 2, passed below, is the
        // create-effect graph, and the trailing lambda handles taps on it by opening effect
        // creation.
        val navGraphIds = listOf(
            R.navigation.navigation_control_panel,
            R.navigation.navigation_gallery_tab,
            R.navigation.navigation_create_effect,
            R.navigation.navigation_layout,
            R.navigation.navigation_devices
        )

        val bottomNavigation = binding.main.content.bottomNavigation
        // Setup the bottom navigation view with a list of navigation graphs

        val controller = NavigationUtils.setupWithNavController(
            bottomNavigation,
            navGraphIds,
            supportFragmentManager,
            R.id.nav_host_container,
            intent,
            navigationViewModel,
            listOf(2)
        ) {
            // Taps that come sooner than CLICK_DEFAULT_INTERVAL after the last accepted one are
            // ignored. A tap 1500 ms later passes; one 800 ms later does not.
            if (SystemClock.elapsedRealtime() - lastTimeClicked >= CLICK_DEFAULT_INTERVAL) {
                lastTimeClicked = SystemClock.elapsedRealtime()
                openCreateEffect()
            }
        }
        binding.main.content.bottomNavigation.handleCustomClick = true

        navigationViewModel?.setCurrentNavController(controller)

        // When the selected device is disconnected, the back stack is cleared and the effect
        // gallery opens in place of the control panel.
        DeviceManager.getInstance().getDorvonixDevice(context)?.let { device ->
            if (!device.checkIsConnected()) {
                BottomNavigationManager.clearBackStack(this)
                BottomNavigationManager.openEffectGallery(this)
            }
        }
    }

    /**
     * Registers the drawer behaviour and reads the onboarding and reset extras. It then either
     * purges cached device files, when a recompile is pending, or goes straight to
     * continueExecution.
     */
    private fun setupMain() {
        binding.main.toolbarView.toolbar.visibility = View.VISIBLE
        binding.navView.setNavigationItemSelectedListener(this)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            // While the drawer is open the selected fragment id is frozen and the status icon is
            // refreshed; closing the drawer unlocks the id.
            override fun onDrawerOpened(drawerView: View) {
                NavigationManager.getInstance().disableFragmentId()
                updateDeviceStatus()
            }

            override fun onDrawerClosed(drawerView: View) {
                NavigationManager.getInstance().unlockFragmentId()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })

        var isFromOnboarding = false
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey(ARGS_IS_FROM_ONBOARDING)) {
                isFromOnboarding = extras.getBoolean(ARGS_IS_FROM_ONBOARDING)
            }

            if (extras.containsKey(ARGS_RESET_DATA) && extras.getBoolean(ARGS_RESET_DATA)) {
                BottomNavigationManager.reset(this)
            }
        }

        // Discards the saved device files when a recompile is needed (unless coming from onboarding)
        val appUpdateManager = AppUpdateManager
        if (appUpdateManager.isToRecompile(this) && !isFromOnboarding) {
            showLoaderDialog(false)
            // Discard local saved effects
            DevicesManager.getInstance().restoreDeviceList(this)
            // The list is restored first so deviceList is filled. Group directories are deleted
            // only for groups with a non-empty BSSID.
            for (apiDevice in DevicesManager.getInstance().deviceList) {
                FileUtils.deleteDeviceDirectory(this, apiDevice.deviceBssid, apiDevice)
            }
            val groups = DevicesManager.getInstance().getGroupDevices(this)
            if (groups != null) {
                for (group in groups) {
                    if (group?.deviceBssid != null && group.deviceBssid!!.isNotEmpty()) {
                        FileUtils.deleteDeviceDirectory(this, group.deviceBssid, true, group.groupId, group)
                    }
                }
            }
            hideDialog()

            // After the purge the selected device decides the next step. With none, setup
            // continues directly. A non-real device is selected again through selectDevice. A real
            // device is asked for gestalt data through GestaltCallback.
            val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(this)
            if (dorvonixDevice == null) {
                continueExecution(binding.navView)
            } else {
                val ip = dorvonixDevice.hostAddress

                if (!dorvonixDevice.isReal) {
                    selectDevice(dorvonixDevice, this, this, binding.navView)
                } else {
                    DorvonixClient.gestaltWithNetworkMode(
                        dorvonixDevice.client,
                        GestaltCallback(ip, this, this, this)
                    )
                }
            }
        } else {
            // Arriving from onboarding skips the purge, so the force flag is cleared here instead.
            if (isFromOnboarding) {
                appUpdateManager.setForceRecompile(this, false)
            }

            continueExecution(binding.navView)
        }
    }

    private fun updateCurrentDevice() {
        // A new DevicesManager instance is restored from storage. Its list is searched at the end
        // for a device matching the selected BSSID.
        val discoveryManager: DiscoveryManager = DevicesManager()
        discoveryManager.restoreDeviceList(this)

        val stored = DevicesManager.getInstance().deviceList

        // If no devices stored we add the fake one
        if (stored != null) {
            if (stored.isEmpty()) {
                stored.add(DorvonixDevice.getFakeDevice())
            }

            // Check the selected device got updated
            if (!stored.isEmpty()) {
                // Only the first entry is considered, and a real device there leaves the current
                // selection untouched.
                val selected = stored[0]
                if (!selected.isReal) {
                    DeviceManager.getInstance().setDorvonixDevice(context, selected)
                    // Always clear on device change
                    XLedStripHelper.getInstance().clearCache()
                }
            }
        }

        DevicesManager.getInstance().saveDeviceList(this)

        val device = DeviceManager.getInstance().getDorvonixDevice(this)

        val discovered = discoveryManager.deviceList
        val mac = device?.deviceBssid

        // The first match by BSSID replaces the selection and ends the method. With no selected
        // device or no match, the selection stays as set above.
        if (mac != null) {
            for (discoveredDevice in discovered) {
                if (mac == discoveredDevice.deviceBssid) {
                    DeviceManager.getInstance().setDorvonixDevice(this, discoveredDevice)
                    return
                }
            }
        }
    }

    /**
     * Pushes the selected device to onDeviceChanged and swallows any exception.
     */
    private fun updateDeviceStatus() {
        try {
            onDeviceChanged(DeviceManager.getInstance().getDorvonixDevice(applicationContext))
        } catch (e: Exception) {}
    }

    /**
     * Restores the list and runs a firmware check for each real device, keyed by its MAC.
     */
    private fun updateFirmwareVersions() {
        val context: Context = context
        val manager = DevicesManager.getInstance()
        manager.restoreDeviceList(context)
        for (device in manager.deviceList) {
            if (device.isReal) {
                DorvonixClient.checkFirmware(device.deviceClient, context, device.unicMacAddress)
            }
        }
    }

    /**
     * Leaves the add-to-playlist view. It passes the gallery tab's last child (isPlaylist true) to
     * closeAddEffect, marks the playlist container as selected and resets the toolbar.
     */
    fun closeAddEffect() {
        BottomNavigationManager.closeAddEffect(this, getCurrentFragment(true))
        invalidateOptionsMenu()
        NavigationManager.getInstance().setFragmentSelected(FragmentList.PLAYLIST_CONTAINER)
        resetToolbar()
    }

    /**
     * Removes a key from the activity's data map, and does nothing when the map is null or empty.
     */
    fun deleteData(key: String) {
        if (!data.isNullOrEmpty()) {
            data?.remove(key)
        }
    }

    /**
     * Returns the application context rather than the activity. It is used for device, registry
     * and network lookups.
     */
    override val context: Context
        get() = applicationContext

    /**
     * Uses the same first-child lookup as getCurrentFragment but does not descend into the gallery
     * tab. Any exception yields null.
     */
    fun getCurrentParentFragment(): Fragment? {
        var nCurrentFragment: Fragment? = null
        try {
            supportFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.fragments?.get(
                0
            )
                ?.let {
                    nCurrentFragment = it
                }
        } catch (t: Throwable) {
        }
        return nCurrentFragment
    }

    /**
     * Synchronized on the activity, while the view changes themselves run on the main thread. It
     * leaves the drawer unlocked but hides both the drawer indicator and the home button.
     */
    @Synchronized
    override fun hideBackButton() {
        runOnUiThread {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            mToggle?.isDrawerIndicatorEnabled = false
            mToggle?.setToolbarNavigationClickListener(null)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_gold)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
        }
    }

    /**
     * Does nothing until mToggle exists. It locks the drawer closed and replaces the navigation
     * click with a no-op, so toolbar taps do nothing.
     */
    override fun hideDrawer() {
        runOnUiThread {
            mToggle?.let { toggle ->
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                toggle.isDrawerIndicatorEnabled = false
                toggle.syncState()
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                toggle.setToolbarNavigationClickListener { }
            }
        }
    }

    /**
     * Acts only when the active tab's first fragment is the gallery tab; showTab is the
     * counterpart.
     */
    fun hideTab() {
        val tab =
            supportFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.fragments?.get(
                0
            )
        if (tab is GalleryTabFragment) {
            tab.hideTab()
        }
    }

    /**
     * Only the wizard's request code is handled. Whatever the outcome, the presence checker
     * restarts and isFxWizardOpen is cleared. On cancel, the device animation is restored unless a
     * gallery effect detail is selected. On success, the new effect's uuid is pushed with the
     * native-preview type and a review is requested later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CREATE_EFFECT_REQUEST_CODE) {
            DorvonixApplication.getInstance().startDevicesPresenceChecker()
            isFxWizardOpen = false
            when (resultCode) {
                RESULT_CANCELED -> {
                    // Restore animation
                    getCurrentParentFragment()
                    if (NavigationManager.getInstance().getFragmentSelected() != FragmentList.DETAIL_GALLERY_EFFECT) {
                        GeneralUtils.restoreDeviceAnimation(this)
                    }
                }

                RESULT_OK -> {
                    val bundle = Bundle()
                    bundle.putString("uuid", data?.getStringExtra("effect"))
                    bundle.putSerializable("type", EffectsGalleryModel.EffectType.NATIVE_PREVIEW)
                    pushFragmentEvent(8, bundle)
                    // Restore animation
                    if (getCurrentParentFragment() is GalleryTabFragment) {
                        GeneralUtils.restoreDeviceAnimation(this)
                    }
                    // lifecycleScope cancels the delayed review if the activity is destroyed
                    // within the 2000 ms wait.
                    lifecycleScope.launch {
                        // Wait before requesting the in-app review
                        delay(2_000)
                        requestReview()
                    }
                }

                108 -> {
                    // Fall back to hand drawing
                    goToHandDrawing()
                }
            }
        }
    }

    /**
     * An open drawer is closed first. Otherwise the selected fragment picks the back behaviour,
     * and in several branches the visible BaseFragment gets onBackPressed before the stack is
     * popped.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isOpen) {
            binding.drawerLayout.close()
        } else {
            when (NavigationUtils.getFragmentSelected()) {
                FragmentList.NEW_EFFECT -> {
                    (getCurrentFragment() as? BaseFragment)?.onBackPressed()
                    BottomNavigationManager.handleBack(this)
                }

                // Both the online-store and settings branches pop the stack, then restore the
                // toolbar and make the bottom bar visible. Only settings also calls showDrawer.
                FragmentList.ONLINE_STORE -> {
                    (getLastFragment() as? BaseFragment)?.onBackPressed()
                    NavigationUtils.navigationPopBackStack(this)
                    resetToolbar()
                    getCurrentParentFragment()
                    invalidateOptionsMenu()
                    binding.main.content.bottomNavigation.visibility = View.VISIBLE
                }

                FragmentList.SETTINGS -> {
                    val base = getLastFragment()
                    if (base != null) {
                        if (base is BaseFragment) {
                            base.onBackPressed()
                        }
                    }
                    NavigationUtils.navigationPopBackStack(this)
                    resetToolbar()
                    getCurrentParentFragment()
                    invalidateOptionsMenu()
                    showDrawer()
                    binding.main.content.bottomNavigation.visibility = View.VISIBLE
                }

                FragmentList.DETAIL_GALLERY_EFFECT -> {
                    BottomNavigationManager.closeDetail(this, getCurrentFragment())
                    GeneralUtils.restoreDeviceAnimation(this)
                    resetToolbar()
                }

                // The online effect detail pops the nav controller of the top fragment, not the
                // activity back stack.
                FragmentList.DETAIL_ONLINE_EFFECT -> {
                    val fragment = supportFragmentManager.fragments.lastOrNull()
                    fragment?.findNavController()?.popBackStack()
                }

                FragmentList.PLAYLIST_ADD_EFFECT -> {
                    closeAddEffect()
                }

                FragmentList.GALLERY_TAB_CONTAINER -> {
                    BottomNavigationManager.handleBack(this)
                }

                else -> {
                    BottomNavigationManager.handleBack(this)
                }
            }
        }
    }

    /**
     * binding has to exist before any view access. The navigation view model is created before
     * processScan and the bottom bar setup reach code that uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.main.toolbarView.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_gold)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        navigationViewModel = ViewModelProvider(this)[NavigationViewModel::class.java]

        TLog.log(this, "startRefreshDevice")

        // The observed connection flag drives the toolbar status icon through
        // updateDeviceStatus(status).
        mainViewModel.isDeviceConnected().observe(this) {
            Timber.d("MAD - MainMenuActivity")
            updateDeviceStatus(it)
        }

        mainViewModel.setDefaultLocale()

        refreshDevices()
        refreshXMusicDevices()

        // Reschedules itself every 10000 ms on widgetRefreshHandler. Each refresh has its own try,
        // so a failure in one does not stop the other or the loop. onDestroy removes every
        // callback to end it.
        val widgetRefresh: Runnable = object : Runnable {
            override fun run() {
                try {
                    refreshDevices()
                } catch (e: Exception) {}
                try {
                    refreshXMusicDevices()
                } catch (e: Exception) {}
                widgetRefreshHandler.postDelayed(this, 10000)
            }
        }
        widgetRefreshHandler.postDelayed(widgetRefresh, 10000)

        try {
            // Screen on and off broadcasts go to MainMenuBroadcastReceiver. A failed registration
            // is ignored, as is a failed unregister in onDestroy.
            val screenIntentFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
            screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
            registerReceiver(broadcastReceiver, screenIntentFilter)
        } catch (e: Exception) {}

        // Any earlier toggle is detached before a new one is built, so the drawer holds at most
        // one toggle.
        mToggle?.let { binding.drawerLayout.removeDrawerListener(it) }
        mToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.main.toolbarView.toolbar,
            R.string.app_name,
            R.string.app_name
        )
        mToggle?.let { binding.drawerLayout.addDrawerListener(it) }
        mToggle?.syncState()

        // Hidden here; setupMain makes it visible again.
        binding.main.toolbarView.toolbar.visibility = View.GONE

        processScan()

        // On a fresh start the control panel tab is selected and the bar is set up on the main
        // thread. After recreation, onRestoreInstanceState does the setup instead.
        if (savedInstanceState == null) {
            GeneralUtils.runOnMainThread {
                binding.main.content.bottomNavigation.selectedItemId = R.id.navigation_control_panel
                setupBottomNavigationBar()
            }
        }

        setUserInfo()
        setBuildVersion()
    }

    /**
     * Stops the refresh loop, music and the network client, and unregisters the receiver before
     * calling the superclass.
     */
    override fun onDestroy() {
        // The saved playlist view belongs to this activity and is not kept past it
        navigationViewModel?.resetPlaylist()
        widgetRefreshHandler.removeCallbacksAndMessages(null)
        MusicManager.getInstance().stop()
        NetworkClient.stop()
        (application as DorvonixApplication).triggerGarbageCollection()
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {}
        super.onDestroy()
    }

    /**
     * Returns false, so the tapped item is not marked as selected. The action runs in a coroutine
     * tied to the activity lifecycle.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        binding.drawerLayout.close()

        lifecycleScope.launch {
            handleNavigationItem(item, this@MainMenuActivity)
        }

        return false
    }

    override fun onPause() {
        // Restores the device animation when pausing, except while the registry flags a permission
        // request or the wizard is open.
        if (!RegistryManager.getInstance().getRegistryValue(
                context,
                "K_REQUEST_PERMISSION",
                false
            )
                && !isFxWizardOpen
        ) {
            try {
                GeneralUtils.restoreDeviceAnimation(this)
            } catch (e: Exception) {}
        }
        super.onPause()
    }

    fun onPauseFragment() {
        getCurrentParentFragment()
    }

    /**
     * Rebuilds the bottom bar after recreation, because onCreate sets it up only when
     * savedInstanceState is null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * A logout forced while the activity was hidden is carried out on return. Otherwise the
     * activity reports itself as current and re-checks the password.
     */
    override fun onResume() {
        super.onResume()
        val app = DorvonixApplication.getInstance()
        if (app.forceLogoutPending) {
            logoutUser(false)
        } else {
            app.currentActivity(BaseUiActivity.ActivityType.MAIN)
            checkIsToUpdatePassword()
        }
    }

    /**
     * Paired with onStop, so forced-logout and echo callbacks reach only a started activity.
     */
    override fun onStart() {
        super.onStart()
        DorvonixApplication.getInstance().registerForceLogout(this) {
            if (it == true) {
                logoutUser(false)
            }
        }
        DorvonixApplication.getInstance().addEchoListener(deviceEchoListener)
    }

    override fun onStop() {
        super.onStop()
        DorvonixApplication.getInstance().unregisterForceLogout(this)
        DorvonixApplication.getInstance().removeEchoListener(deviceEchoListener)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navigationViewModel?.navigateUp() ?: false
    }

    fun resetToolbar() {
        // Redraws the device toolbar from the current selection, then shows it.
        updateDevicesToolbar(DeviceManager.getInstance().getDorvonixDevice(this))
        showDevicesToolbar()
    }

    // Select device
    fun selectDevice(
        td: DorvonixDevice?,
        context: Context?,
        activity: MainMenuActivity?,
        navigationView: NavigationView
    ) {
        // Does nothing unless both the activity and the device are given. SelectDeviceCallback
        // receives the drawer view so setup can continue after selection.
        if (activity != null && td != null) {
            DevicesUtils.doSelectDevice(
                activity,
                activity,
                td,
                SelectDeviceCallback(
                    context, this@MainMenuActivity, navigationView
                )
            )
        }
    }

    /**
     * Without a connected device the callback gets null at once. Otherwise LedModeCallback
     * receives the retry flag and the callback.
     */
    fun setLedMode(device: DorvonixDevice?, retry: Boolean = true, callback: (Map<String, String>?) -> Unit) {
        if (device != null && device.checkIsConnected()) {
            NetworkClient.getLedMode(device, LedModeCallback(device, callback, retry, this@MainMenuActivity))
        } else {
            callback(null)
        }
    }

    /**
     * Locks the drawer, swaps the home icon for a back arrow and routes taps on it to
     * onBackPressed. It does nothing until mToggle exists.
     */
    @Synchronized
    override fun showBackButton() {
        runOnUiThread {
            invalidateOptionsMenu()
            mToggle?.let { toggle ->
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                toggle.isDrawerIndicatorEnabled = false
                toggle.syncState()
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_material)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                toggle.setToolbarNavigationClickListener { onBackPressed() }
            }
        }
    }

    /**
     * Unlocks the drawer and shows the menu icon. A toolbar tap toggles the drawer only when the
     * control panel is selected; on any other fragment it acts as back.
     */
    fun showDrawer() {
        runOnUiThread {
            val toggle = mToggle ?: return@runOnUiThread
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            toggle.isDrawerIndicatorEnabled = true
            toggle.syncState()
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_gold)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            toggle.setToolbarNavigationClickListener { view ->
                if (NavigationUtils.getFragmentSelected() == FragmentList.CONTROL_PANEL) {
                    updateDeviceStatus()
                    if (binding.drawerLayout.isDrawerOpen(view)) {
                        binding.drawerLayout.closeDrawer(view)
                    } else {
                        binding.drawerLayout.openDrawer(view)
                    }
                    mToggle?.syncState()
                } else {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Mirrors hideTab and acts only when the active tab's first fragment is the gallery tab.
     */
    fun showTab() {
        val tab =
            supportFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.fragments?.get(
                0
            )
        if (tab is GalleryTabFragment) {
            tab.showTab()
        }
    }

    /**
     * Map scoped to the activity, read and written by getData, setData and deleteData. It starts
     * empty and is not kept when the activity is recreated.
     */
    var data: HashMap<String, Any?>? = HashMap()

    fun getData(key: String): Any? {
        // Returns null for an empty map, and also for a key that is absent or stored with a null
        // value.
        return if (data.isNullOrEmpty()) null else data?.get(key)
    }

    fun setData(key: String, value: Any?) {
        data?.put(key, value)
    }

    /**
     * Shows the connected icon only when the selected device is real and status is true, so a fake
     * device always shows disconnected. With no selected device the icon is left unchanged.
     */
    fun updateDeviceStatus(status: Boolean) {
        val device = DeviceManager.getInstance().getDorvonixDevice(applicationContext)
        if (device != null) {
            binding.main.toolbarView.device.deviceStatus.setImageResource(
                if (device.isReal && status) R.drawable.devices_status_connected else R.drawable.devices_status_disconnected
            )
        }
    }

    companion object {
        /**
         * Minimum gap in milliseconds between accepted create-effect taps.
         */
        const val CLICK_DEFAULT_INTERVAL = 1000

        const val CONFIGURE_REQUEST_CODE = 102
        /**
         * The wizard is launched with this code, and onActivityResult handles only results that
         * carry it.
         */
        const val CREATE_EFFECT_REQUEST_CODE = 110

        const val ARGS_IS_FROM_ONBOARDING = "is_from_onboarding"
        const val ARGS_RESET_DATA = "reset_data"
    }

    /**
     * Although declared after onCreate in the source, property initializers run at construction,
     * so the receiver and handler both exist before onCreate.
     */
    private val broadcastReceiver: BroadcastReceiver = MainMenuBroadcastReceiver()
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity, so the refresh loop runs there.
     */
    private val widgetRefreshHandler = Handler()
    /**
     * Null until onCreate builds it; the toolbar helpers check it before use.
     */
    var mToggle: ActionBarDrawerToggle? = null
}
