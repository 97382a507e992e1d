package com.android.app.ui.view.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.android.app.Configuration
import com.android.app.datasource.DeviceClientStore
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.repository.UserRepository
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.base.BaseActivity
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.google.android.material.navigation.NavigationView
import com.dorvonix.R
import com.dorvonix.data.BuildConfig
import com.dorvonix.databinding.ActivityMainMenuBinding
import com.dorvonix.databinding.NavHeaderMainMenuBinding
import com.dorvonix.models.ErrorSimpleData
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.installations.MainSharedInstallationsDialogData
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.navigation.openChromeCustomTabs
import com.dorvonix.navigation.restartApp
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.interoperability.OverlayDisplayer
import com.dorvonix.utils.TUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import com.dorvonix.commonui.BottomNavigationInterface

/**
 * The main screen: the tabs in the bottom navigation, the drawer (help, logout) and the dialogs
 * the [MainViewModel] asks for (shared-installation requests, new feature, firmware, sync errors).
 */
@AndroidEntryPoint(BaseActivity::class)
class MainMenuActivity : Hilt_MainMenuActivity(), NavigationView.OnNavigationItemSelectedListener,
    BottomNavigationInterface {

    @Inject
    lateinit var deviceClientStore: DeviceClientStore

    @Inject
    lateinit var fileDataSource: FileDataSource

    @Inject
    lateinit var networkClient: NetworkClient

    @Inject
    lateinit var productDataSource: ProductDataSource

    @Inject
    lateinit var dorvonixDeviceMapper: DorvonixDeviceMapper

    @Inject
    lateinit var userRepository: UserRepository

    internal lateinit var binding: ActivityMainMenuBinding
    internal val viewModel: MainViewModel by viewModels()

    internal var requestedInstallationDialog: WarningActionDialogFragment? = null
    internal var newFeatureDialog: WarningActionDialogFragment? = null
    private var genericErrorDialog: TitleDialogFragment? = null

    // While the effect wizard is open the device keeps its preview, so onPause does not restore
    // the animation.
    private var isFxWizardOpen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.interoperabilityOverlay.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { DorvonixAppTheme { OverlayDisplayer() } }
        }

        setupBottomNavigationBar()
        binding.navView.setNavigationItemSelectedListener(this)
        setUserInfo()
        setBuildVersion()
        collectViewModel()

        viewModel.checkLogoutIntent(intent.getBooleanExtra(LOGOUT_INTENT, false))
        viewModel.initialize()
        viewModel.setupExternalPushService()
        viewModel.checkRequestedInstallations()
        viewModel.refreshDevices()

        if (intent.getBooleanExtra(ARGS_SHOW_GALLERY, false)) {
            openEffectGallery()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.checkLogoutIntent(intent.getBooleanExtra(LOGOUT_INTENT, false))
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkIsToUpdatePassword()
    }

    override fun onPause() {
        if (!isFxWizardOpen) {
            viewModel.restoreDeviceAnimation()
        }
        super.onPause()
    }

    private fun setupBottomNavigationBar() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        binding.bottomNavigation.setupWithNavController(navHostFragment.navController)
    }

    private fun setUserInfo() {
        val user = userRepository.getUser()
        val header = NavHeaderMainMenuBinding.bind(binding.navView.getHeaderView(0))
        // With neither name the app name is shown.
        header.textFullName.text = "${user?.firstName ?: ""} ${user?.lastName ?: ""}"
            .trim()
            .ifBlank { getString(R.string.app_name) }
        if (user?.email.isNullOrEmpty()) {
            header.textEmail.visibility = View.GONE
        } else {
            header.textEmail.text = user?.email
        }
    }

    private fun setBuildVersion() {
        binding.footerText.text = getString(R.string.gallery_menu_app_version, BuildConfig.VERSION_NAME)
    }

    private fun collectViewModel() {
        lifecycleScope.launch { viewModel.navigationState.collect { handleRoute(it) } }
        lifecycleScope.launch { viewModel.logout.collect { handleLogout(it) } }
        lifecycleScope.launch { viewModel.asklogout.collect { handleLogoutRequested(it) } }
        lifecycleScope.launch { viewModel.forceLogout.collect { handleForceLogoutRequested(it) } }
        lifecycleScope.launch { viewModel.showErrorSync.collect { handleErrorRequested(it) } }
        lifecycleScope.launch { viewModel.showLoader.collect { handleLoaderAction(it) } }
        lifecycleScope.launch { viewModel.showRequestedInstallation.collect { handleInstallationData(it) } }
        lifecycleScope.launch { viewModel.showErrorDialog.collect { handleErrorData(it) } }
        lifecycleScope.launch { viewModel.navigateToDevices.collect { handleDevicesTabRequested(it) } }
        lifecycleScope.launch { viewModel.showNewFeaturePopup.collect { handleNewFeatureData(it) } }
        lifecycleScope.launch { viewModel.navigateToBrowser.collect { openNewFeatureBrowser(it) } }
        lifecycleScope.launch { viewModel.showErrorPermissionMessage.collect(PermissionErrorCollector(this@MainMenuActivity)) }
        viewModel.genericLoader.observe(this) { lifecycleScope.launch { handleLoaderAction(it) } }
        observeMultiFirmwareUpdates()
    }

    private suspend fun handleRoute(route: NavigationRoute) {
        // Every other route type is ignored; only onboarding starts an activity.
        if (route is NavigationRoute.GotoOnboardingActivity)
            startActivity(OnBoardingActivity.getCallingIntent(applicationContext, route.deviceId))
    }

    /**
     * Only a true value prompts through askLogout; false does nothing.
     */
    internal fun handleLogout(shouldLogout: Boolean) {
        if (shouldLogout) {
            askLogout()
        }
    }

    private suspend fun handleDevicesTabRequested(devicesTabRequested: Boolean) {
        if (devicesTabRequested)
            // Setting selectedItemId acts like a tap, so the item-selected listener also runs.
            binding.bottomNavigation.selectedItemId = R.id.navigation_devices
    }

    /**
     * Every emission shows an alert; there is no open flag to suppress it.
     */
    private suspend fun handleErrorData(errorData: ErrorSimpleData) {
        showErrorAlert(errorData)
    }

    /**
     * False is a no-op; only true calls showErrorSync.
     */
    private suspend fun handleErrorRequested(errorRequested: Boolean) {
        if (errorRequested) showErrorSync() // on Error request.
    }

    private suspend fun handleForceLogoutRequested(forceLogoutRequested: Boolean) {
        // Unlike the logout request, askLogoutSync is skipped and forceLogout runs directly.
        if (forceLogoutRequested) forceLogout()
    }

    /**
     * A false open flag does nothing here, so a dialog already on screen stays up. Each button clears
     * the field after dismissing.
     */
    private suspend fun handleInstallationData(installationData: MainSharedInstallationsDialogData) {

        if (installationData.open) {
            //create the dialog fragment
            requestedInstallationDialog = WarningActionDialogFragment
                .newInstance(
                    iconRes = installationData.dialogIcon,
                    message = installationData.messageDialogAsString
                        ?: getString(installationData.messageDialog),
                    showCloseIcon = true
                )
                .setPositiveButton(
                    text = getString(installationData.buttonPositive),
                    listener = { dialog ->
                        viewModel.onAcceptInstallationRequest()
                        dialog.dismiss()
                        requestedInstallationDialog = null
                    }
                )
                .setNegativeButton(
                    text = getString(installationData.buttonNegative),
                    listener = { dialog ->
                        viewModel.onRefuseInstallationRequest()
                        dialog.dismiss()
                        requestedInstallationDialog = null
                    }
                )
                .setOnCloseButton(
                    listener = { dialog ->
                        viewModel.onCloseInstallationRequest()
                        dialog.dismiss()
                        requestedInstallationDialog = null
                    }
                )

            //update fields
            requestedInstallationDialog?.let {
                // Cancelable comes from the data. A back press then runs none of the three actions, so
                // no viewModel callback fires and the field keeps its reference.
                it.isCancelable = installationData.cancelable
            }

            //show the dialog
            requestedInstallationDialog?.showSafeDialog(this@MainMenuActivity, supportFragmentManager)
        }
    }

    private suspend fun handleLoaderAction(loaderAction: LoaderAction) {
        // Loader actions other than ShowLoader and HideLoader are ignored without error.
        if (loaderAction is ShowLoader) showLoaderDialog(false)
        else if (loaderAction is HideLoader) hideDialog()
    }

    /**
     * Only a true value runs askLogoutSync; false leaves everything unchanged.
     */
    private suspend fun handleLogoutRequested(logoutRequested: Boolean) {
        if (logoutRequested) askLogoutSync() // on Logout request.
    }

    /**
     * Only the positive button notifies the viewModel; the negative button just dismisses.
     */
    private suspend fun handleNewFeatureData(newFeatureData: ActionDialogData) {
        // Open replaces any shown dialog, so at most one stays visible.
        if (newFeatureData.open) {
            //dismiss a possible open dialog
            newFeatureDialog?.safeDismiss()
            //create the dialog fragment
            newFeatureDialog = WarningActionDialogFragment
                .newInstance(
                    title = newFeatureData.title,
                    message = newFeatureData.message,
                    showCloseIcon = false
                )
                .setPositiveButton(
                    text = newFeatureData.buttonPositive,
                    listener = { dialog ->
                        viewModel.onNewFeaturePositive()
                        dialog.dismiss()
                        newFeatureDialog = null
                    }
                )
                .setNegativeButton(
                    text = newFeatureData.buttonNegative,
                    listener = { dialog ->
                        dialog.dismiss()
                        newFeatureDialog = null
                    }
                )

            //show the dialog
            newFeatureDialog
                ?.showSafeDialog(this@MainMenuActivity, supportFragmentManager, "TitleDialogFragment")
        } else {
            // Clearing the field stops later calls from dismissing a stale fragment.
            newFeatureDialog?.safeDismiss()
            newFeatureDialog = null
        }
    }

    internal fun openNewFeatureBrowser(url: String?) {
        // A null url is ignored and nothing opens.
        if (url != null) {
            Timber.tag("MainMenuActivity").d("openBrowser for newFeature: $url")
            val params = CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .setToolbarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .build()
            val intent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(params)
                .build()
            // Launching from the application context instead of an activity needs a new task, or
            // starting the activity fails.
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.launchUrl(applicationContext, Uri.parse(url))
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.nav_help -> openHelp()
            R.id.nav_logout -> viewModel.logout()
        }
        return false
    }

    /**
     * Offline, only the support alert is shown.
     */
    private fun openHelp() {
        TUtils.isInternetAvailableAsync { isInternetAvailable ->
            runOnUiThread {
                if (isInternetAvailable) {
                    openChromeCustomTabs(Configuration.supportUrl)
                } else {
                    TitleDialogFragment.newInstance(null, getString(R.string.help), getString(R.string.support_alert))
                        .setPositiveButton(getString(R.string.global_ok)) { it.dismiss() }
                        .showSafeDialog(this, supportFragmentManager)
                }
            }
        }
    }

    internal fun askLogout() {
        TitleDialogFragment.newInstance(null, getString(R.string.log_out), getString(R.string.logout_confirm))
            .setPositiveButton(getString(R.string.global_ok)) {
                it.dismiss()
                viewModel.doLogout()
            }
            .setNegativeButton(getString(R.string.global_cancel)) { it.dismiss() }
            .showSafeDialog(this, supportFragmentManager)
    }

    /**
     * Asked when the logout finds changes that are not synced yet: sync them first, or log out and
     * lose them.
     */
    internal fun askLogoutSync() {
        TitleDialogFragment.newInstance(
            null,
            getString(R.string.logout_sync_ask_title),
            getString(R.string.logout_sync_ask_message)
        )
            .setPositiveButton(getString(R.string.logout_sync_confirm)) {
                it.dismiss()
                viewModel.startLogoutSync()
            }
            .setNegativeButton(getString(R.string.logout_sync_lose)) {
                it.dismiss()
                viewModel.forceLogout()
            }
            .showSafeDialog(this, supportFragmentManager)
    }

    /**
     * The view model has logged out: the app starts again from the splash screen.
     */
    internal fun forceLogout() {
        hideDialog()
        restartApp()
    }

    internal fun showErrorSync() {
        showGenericError(getString(R.string.sync_error_title), getString(R.string.logout_sync_error))
    }

    internal fun showErrorAlert(errorData: ErrorSimpleData) {
        genericErrorDialog?.safeDismiss()
        genericErrorDialog = TitleDialogFragment.newInstance(null, errorData.title, errorData.message)
            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                dialog.dismiss()
                genericErrorDialog = null
                viewModel.onDismissAfterError(errorData.typeAction)
            }
        genericErrorDialog?.showSafeDialog(this, supportFragmentManager)
    }

    internal fun showPermissionErrorMessage() {
        showGenericError(getString(R.string.sync_error_title), getString(R.string.sync_error_unauthorized_message))
    }

    private fun showGenericError(title: String, message: String) {
        // A new error replaces the one showing, so errors never stack.
        genericErrorDialog?.safeDismiss()
        genericErrorDialog = TitleDialogFragment.newInstance(null, title, message)
            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                dialog.dismiss()
                genericErrorDialog = null
            }
        genericErrorDialog?.showSafeDialog(this, supportFragmentManager)
    }

    override fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    override fun hideBottomNavigation() {
        binding.bottomNavigation.visibility = View.GONE
    }

    fun openLayout() {
        binding.bottomNavigation.selectedItemId = R.id.navigation_layout
    }

    fun openEffectGallery() {
        binding.bottomNavigation.selectedItemId = R.id.navigation_gallery
    }

    fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    fun enableDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun disableDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun setFxWizardOpen(open: Boolean) {
        isFxWizardOpen = open
    }

    /**
     * Darkens the screen behind a popup window; alpha goes from 0 (none) to 255 (black).
     */
    fun setDim(alpha: Int) {
        binding.drawerLayout.foreground = ColorDrawable(Color.BLACK).also { it.alpha = alpha }
    }

    fun restoreDim() {
        binding.drawerLayout.foreground = null
    }

    /**
     * Uses the Boolean flow only as a trigger and never reads the emitted values.
     */
    private class PermissionErrorCollector(private val activity: MainMenuActivity) :
        kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            //show the permission error message, whatever the emitted value
            activity.showPermissionErrorMessage()
        }
    }

    companion object {
        const val LOGOUT_INTENT = "LOGOUT_INTENT"
        const val ARGS_IS_FROM_ONBOARDING = "ARGS_IS_FROM_ONBOARDING"
        const val ARGS_SHOW_GALLERY = "ARGS_SHOW_GALLERY"
    }
}
