package com.dorvonix.gui.activity.base

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.dorvonix.R
import com.dorvonix.core.manager.SsidPasswordManager
import com.dorvonix.core.manager.deviceScanner.BluFiManager
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.extension.navigateSafe
import com.dorvonix.extension.popBackStackSafe
import com.dorvonix.model.BluFiDevice
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.TUtils
import com.dorvonix.util.WifiUtils

open class BaseOnBoardingActivity : BaseActivity() {

    /**
     * Used to discover the devices around us.
     */
    var deviceScannerManager: DeviceScannerManager? = null

    /**
     * Used to know if we are configuring a music devices or if we are configuring a Wi-Fi device.
     */
    var isMusicDevice = false

    /**
     * Used to communicate with the BluFi device.
     */
    private var bluFiManagerInstance: BluFiManager? = null
    val bluFiManager: BluFiManager?
        get() {
            // The manager is created on first access and then reused for the activity's lifetime.
            if (bluFiManagerInstance == null) {
                bluFiManagerInstance = BluFiManager(this)
            }

            return bluFiManagerInstance
        }

    /**
     * The BluFi device that we are currently configuring.
     */
    var blufiDevice: BluFiDevice? = null
        set(value) {
            field = value
            // The hook runs after the field is assigned, so overrides reading [blufiDevice] see
            // the new value.
            blufiDeviceSetter(value)
        }

    /**
     * The music device that we are currently configuring.
     */
    var musicDevice: BluFiDevice? = null
        set(value) {
            field = value
            musicDeviceSetter(value)
        }

    /**
     * The Wi-Fi device that we are currently discovering
     */
    var wifiDevice: DorvonixDevice? = null
        set(value) {
            field = value
            wifiDeviceSetter(value)
        }

    /**
     * The final device to use in the app.
     */
    open fun getCurrentDevice(): DorvonixDevice? {
        return null
    }

    open fun blufiDeviceSetter(device: BluFiDevice?) {}

    open fun musicDeviceSetter(device: BluFiDevice?) {}

    open fun wifiDeviceSetter(device: DorvonixDevice?) {}

    /**
     * Return the [NavController] instance from [R.id.onboardingNavigationFragment].
     */
    var navController: NavController? = null
        get() = findNavController(R.id.onboardingNavigationFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Password attempts are cleared on both create and destroy, so none carry over between
        // onboarding sessions.
        SsidPasswordManager.clearLastPasswordAttempts(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()

        // This reads the backing field rather than [bluFiManager], so destroying the activity
        // never creates a manager just to disconnect it.
        bluFiManagerInstance?.disconnect()
        SsidPasswordManager.clearLastPasswordAttempts(applicationContext)
    }

    /**
     * Go to the [WrongNetworkFragment].
     * With [showLoading], waits and checks the current SSID first: if it matches [ssid]
     * it goes on to the wait for Wi-Fi configuration instead.
     */
    fun goToWrongNetworkMessage(
        ssid: String? = null,
        dorvonixName: String?,
        showLoading: Boolean = false,
        checkConnection: Boolean = false
    ) {
        Log.e("ERROR", "wrong network")
        val bundle = Bundle()

        // Null arguments are left out of the bundle, so the destination finds the key absent.
        // checkConnection is always present.
        ssid?.let { bundle.putString("finalSSID", it) }
        dorvonixName?.let { bundle.putString("dorvonixName", it) }
        bundle.putBoolean("checkConnection", checkConnection)

        // Dialogs and navigation run on the UI thread whatever thread the caller is on.
        runOnUiThread {
            if (showLoading) {
                TUtils.hideKeyboard(this)
                showLoaderDialog(false)
                val text = getString(R.string.prodConfig_sendingWiFiCredentials)
                updateLoader(text)

                // Waits 10000 ms (10 s) before reading the current SSID. The loader stays up
                // during the wait.
                Handler().postDelayed({
                    WifiUtils.getWifiSSID {
                        // The loader is dismissed before either branch, so both destinations start
                        // without it.
                        hideDialog()

                        // The comparison ignores case. A null [ssid] matches only a null current
                        // SSID, so a missing SSID normally leads to the wrong-network screen.
                        if (ssid.equals(it, true)) {
                            goToWaitWifiConfiguration(ssid, dorvonixName, checkConnection = checkConnection)
                        } else {
                            navController?.navigateSafe(R.id.goToWrongNetworkFragment, bundle)
                        }
                    }
                }, 10000)
            } else {
                navController?.navigateSafe(R.id.goToWrongNetworkFragment, bundle)
            }
        }
    }

    /**
     * Go to the [ErrorMessageFragment] to show an error message.
     */
    fun goToErrorMessage(title: String? = null, message: String? = null, wifiName: String? = null) {
        Log.e("ERROR", "$title $message")
        val bundle = Bundle()
        title?.let { bundle.putString("errorTitle", it) }
        message?.let { bundle.putString("errorMessage", it) }
        wifiName?.let { bundle.putString("wifiName", it) }

        runOnUiThread {
            navController?.navigateSafe(R.id.goToErrorMessage, bundle)
        }
    }

    /**
     * Pop back stack.
     */
    fun goToTryAgain() {
        navController?.popBackStackSafe()
    }

    /**
     * Reset the music device flag and close the activity.
     */
    open fun goToFinish(dorvonixDevice: DorvonixDevice? = getCurrentDevice()) {
        isMusicDevice = false
        // A call with no arguments resolves to the parameterless overload, not the one with a
        // defaulted result.
        goToMainActivity()
    }

    /**
     * Go to wait for Wi-fi configuration.
     */
    open fun goToWaitWifiConfiguration(
        ssid: String? = null,
        dorvonixName: String? = null,
        dorvonixBssid: String? = null,
        checkConnection: Boolean = false
    ) {
        val bundle = Bundle()
        ssid?.let { bundle.putString("finalSSID", it) }
        dorvonixName?.let { bundle.putString("dorvonixName", it) }
        dorvonixBssid?.let { bundle.putString("dorvonixBssid", it) }
        bundle.putBoolean("checkConnection", checkConnection)

        navController?.navigateSafe(R.id.gotoWaitForWifiConfiguration, bundle)
    }

    /**
     * Close the activity.
     */
    open fun goToMainActivity() {
        finish()
    }

    /**
     * Close the activity.
     */
    open fun goToMainActivity(result: Int = 0) {
        finish()
    }

    /**
     * Show or hide the skip button; no-op here.
     */
    open fun manageSkipButtonVisibility(visible: Boolean, clickListener: View.OnClickListener? = null) {

    }

    fun resetSkipButtonVisibility() {
        // Passing only false also leaves the click listener null.
        manageSkipButtonVisibility(false)
    }
}
