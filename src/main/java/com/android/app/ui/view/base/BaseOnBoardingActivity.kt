/*
 * Shares device state and navigation across the onboarding activities. It holds the BluFi devices
 * picked during setup and the Wi-Fi device, and lets subclasses react when a device changes
 * through overridable setter hooks. Routes to the retry, error, wait-for-Wi-Fi, wrong-network and
 * finish screens go through the nav host found by id; when that host is missing, navController is
 * null and the route does nothing. Subclasses must supply the two main-activity exits, and
 * goToFinish leaves through goToMainActivityWithResult.
 */
package com.android.app.ui.view.base

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.ext.popBackStackSafe
import com.android.app.ui.model.bluetooth.BluFiDevice
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.onboarding.ErrorMessageFragmentArgs
import com.dorvonix.R
import com.dorvonix.utils.TUtils
import com.dorvonix.utils.WifiUtils
import timber.log.Timber

abstract class BaseOnBoardingActivity : BaseActivity() {
    var blufiDevice: BluFiDevice? = null
        set(value) {
            field = value
            // The hook runs after the backing field is stored, so an override that reads
            // blufiDevice sees the new value; setting null also calls it.
            blufiDeviceSetter(value)
        }

    var isMusicDevice = false

    var musicDevice: BluFiDevice? = null
        set(value) {
            field = value
            musicDeviceSetter(value)
        }

    var wifiDevice: DorvonixDeviceEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared here and again in onDestroy, so the stored attempts are reset at both ends of
        // this activity's life.
        preferencesDataSource.clearLastPasswordAttempts()
    }

    override fun onDestroy() {
        preferencesDataSource.clearLastPasswordAttempts()
        super.onDestroy()
    }

    /**
     * The base returns null; goToFinish uses it as its default argument, which is evaluated at
     * each call, so an override changes what goToFinish receives.
     */
    open val currentDevice: DorvonixDeviceEntity?
        get() = null

    /**
     * Looked up on every read, not cached; a host of the wrong type gives null through the safe
     * cast, and any thrown error is logged and also gives null.
     */
    val navController: NavController?
        get() = try {
            (supportFragmentManager.findFragmentById(R.id.onboardingNavigationFragment) as? NavHostFragment)?.navController
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
            null
        }

    open fun musicDeviceSetter(device: BluFiDevice?) {}

    open fun blufiDeviceSetter(device: BluFiDevice?) {}

    /**
     * Pops one entry first; the warning dialog appears only for a non-null message, and its OK
     * button only dismisses it.
     */
    fun goToTryAgain(message: String? = null) {
        navController?.popBackStackSafe()
        message?.let {
            TitleDialogFragment.newInstance(title = getString(R.string.global_warning), message = message)
                .setPositiveButton(getString(R.string.global_ok)) {
                    it.dismiss()
                }
                .showDialog(supportFragmentManager)
        }
    }

    fun goToErrorMessage(
        title: Int = 0,
        message: Int = 0,
        wifiName: String? = null,
        backToNetworkSettings: Boolean = true
    ) {
        Timber.tag(TAG).e("goToErrorMessage: wifiName=$wifiName")
        // runOnUiThread lets background callbacks call this; the title and message ids go into the
        // fragment args unchanged.
        runOnUiThread {
            navController?.navigateSafe(
                R.id.goToErrorMessage,
                ErrorMessageFragmentArgs(
                    errorMessage = message,
                    errorTitle = title,
                    wifiName = wifiName,
                    backToNetworkSettings = backToNetworkSettings
                ).toBundle()
            )
        }
    }

    open fun goToWaitWifiConfiguration(
        ssid: String? = null, dorvonixName: String? = null,
        dorvonixBssid: String? = null,
        checkConnection: Boolean = false,
        backToNetworkSettings: Boolean = true
    ) {
        // Null strings are left out of the bundle instead of stored as null, while both flags are
        // always written.
        val bundle = Bundle().apply {
            ssid?.let { putString("finalSSID", ssid) }
            dorvonixName?.let { putString("dorvonixName", dorvonixName) }
            dorvonixBssid?.let { putString("dorvonixBssid", dorvonixBssid) }
            putBoolean("checkConnection", checkConnection)
            putBoolean("backToNetworkSettings", backToNetworkSettings)
        }
        navController?.navigateSafe(R.id.gotoWaitForWifiConfiguration, bundle)
    }

    open fun goToFinish(dorvonixDevice: DorvonixDeviceEntity? = currentDevice) {
        // Reset before leaving, so a later flow starts without the music flag.
        isMusicDevice = false
        goToMainActivityWithResult()
    }

    abstract fun goToMainActivity(showGallery: Boolean = false)

    abstract fun goToMainActivityWithResult(result: Int = 0)

    fun goToWrongNetworkMessage(
        ssid: String? = null,
        dorvonixName: String?,
        showLoading: Boolean = false,
        checkConnection: Boolean = false
    ) {
        Timber.tag(TAG)
            .i("goToWrongNetworkMessage: ssid=$ssid, dorvonixName=$dorvonixName, showLoading=$showLoading, checkConnection=$checkConnection")
        // Unlike goToWaitWifiConfiguration, this bundle never carries a BSSID or
        // backToNetworkSettings.
        val bundle = Bundle().apply {
            ssid?.let { putString("finalSSID", ssid) }
            dorvonixName?.let { putString("dorvonixName", dorvonixName) }
            putBoolean("checkConnection", checkConnection)
        }
        runOnUiThread {
            // With showLoading, the phone's current SSID is read first: ssid "HomeNet" against
            // "homenet" matches ignoring case and goes to the wait screen, while any other name
            // goes to the wrong-network screen; a null ssid matches only a null name.
            if (showLoading) {
                TUtils.hideKeyboard(this)
                showLoaderDialog(false)
                updateLoader(getString(R.string.prodConfig_sendingWiFiCredentials))
                WifiUtils.getWifiSSID(this) { wifiName ->
                    hideDialog()
                    if (ssid.equals(wifiName, ignoreCase = true)) {
                        // No BSSID is passed here, and backToNetworkSettings takes its default of
                        // true.
                        goToWaitWifiConfiguration(ssid, dorvonixName, checkConnection = checkConnection)
                    } else {
                        navController?.navigateSafe(
                            R.id.goToWrongNetworkFragment,
                            bundle
                        )
                    }
                }
            } else {
                navController?.navigateSafe(
                    R.id.goToWrongNetworkFragment,
                    bundle
                )
            }
        }
    }

    /**
     * Does nothing in the base; subclasses that own a skip button show or hide it here.
     */
    open fun manageSkipButtonVisibility(
        visible: Boolean,
        stringId: Int? = null,
        clickListener: View.OnClickListener? = null
    ) {
    }

    fun resetSkipButtonVisibility() {
        // Called from BaseOnboardingFragment.onViewCreated, so each new onboarding screen starts
        // with the skip button hidden.
        manageSkipButtonVisibility(false)
    }

    companion object {
        private const val TAG = "BaseOnBoardingActivity"
    }
}
