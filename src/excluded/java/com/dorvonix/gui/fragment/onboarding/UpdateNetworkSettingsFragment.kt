/*
 * Lets the user set a new Wi-Fi password for a device during onboarding. The two password fields
 * must pass pattern checks before the set button is enabled, and a click sends the change request.
 * If the request fails, the code shows an error alert or makes one reconnect-and-retry pass. After
 * the change, a main-thread handler pings the device every PING_TIMEOUT milliseconds, and the
 * first successful ping stops the loop and hands the device to OnBoardingActivity.goToSetup.
 * ignoreReconnect is shared between the request callbacks so that a reconnect success starts at
 * most one retry.
 */
package com.dorvonix.gui.fragment.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.core.Session
import com.dorvonix.core.helper.PacketHelper
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.PasswordUtils
import com.dorvonix.util.TUtils
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment

import java.util.regex.Pattern

class UpdateNetworkSettingsFragment : BaseOnboardingFragment() {

    private var networkName = ""
    private var device: DorvonixDevice? = null
    /**
     * Cleared when updateWiFiConfiguration starts with retry true, and set once a reconnect
     * succeeds so that later reconnect callbacks do not start another retry.
     */
    var ignoreReconnect = false

    private val devicesEchoHadler = Handler(Looper.getMainLooper())
    /**
     * Each run pings the device and then posts itself again after PING_TIMEOUT, so the loop
     * continues until stopWiFiScan removes it. With no device the ping is skipped, but the loop
     * still reposts.
     */
    private val devicesEchoRunnable: Runnable = Runnable {
        device?.let { d ->
            DorvonixDeviceUtils.ping(d) { success ->
                if (success) {
                    // A reachable device ends the polling, so this scan reaches goToSetup only
                    // once.
                    stopWiFiScan()

                    activity?.let { a ->
                        if (a is OnBoardingActivity) {
                            val handler = Handler(Looper.getMainLooper())
                            // Waits 350 ms before hiding the dialog and moving on. Only an
                            // OnBoardingActivity host is navigated; other hosts just stop polling.
                            handler.postDelayed({
                                hideDialog()
                                a.goToSetup(device)
                            }, 350)
                        }
                    }
                }
            }
        }
        startWiFiScan()
    }

    companion object {
        const val ARGS_NETWORK_NAME = "networkName"

        const val PING_TIMEOUT = 2000L

        /**
         * Matches any value of eight or more characters, for example "abc12345" passes and
         * "abc1234" fails.
         */
        private val LENGTH_PATTERN = Pattern.compile("^.{8,}\$")

        /**
         * checkIsValidPassword requires every pattern in this list to match.
         */
        val PASSWORD_PATTERNS: List<Pattern> = listOf(LENGTH_PATTERN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        networkName = arguments?.getString(ARGS_NETWORK_NAME) ?: ""
        device = arguments?.getSerializable("dorvonixDevice") as? DorvonixDevice
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_update_network_settings, container, false)

        // Update texts
        val label = "${getString(R.string.wifiNetwork)} : $networkName"
        view.findViewById<TextView>(R.id.wifiNetworkName).text = label

        // Disable the set password button
        view.findViewById<MaterialButton>(R.id.setPassword)?.isEnabled = false

        // Buttons actions
        view.findViewById<MaterialButton>(R.id.setPassword)?.setOnClickListener {
            val password = view.findViewById<EditText>(R.id.password).text.toString()
            val confirmPassword = view.findViewById<EditText>(R.id.confirmPassword).text.toString()
            // Mismatched fields show a warning whose OK button leads to the try-again screen, and
            // no request is sent.
            if (password != confirmPassword) {
                activity?.let { a ->
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.global_warning),
                        message = getString(R.string.passwordChange_noMatch)
                    )
                        .setPositiveButton(getString(R.string.global_ok)) {
                            (a as? BaseOnBoardingActivity)?.goToTryAgain()
                            it.dismiss()
                        }
                        .showDialogOnUi(a, childFragmentManager)
                }

            } else {
                connect()
            }
        }

        // Add listeners
        view.findViewById<EditText>(R.id.password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateLayout()
            override fun afterTextChanged(s: Editable?) {}
        })
        view.findViewById<EditText>(R.id.confirmPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateLayout()
            override fun afterTextChanged(s: Editable?) {}
        })

        PasswordUtils.addShowPasswordFunction(context, view.findViewById(R.id.password))
        PasswordUtils.addShowPasswordFunction(context, view.findViewById(R.id.confirmPassword))

        return view
    }

    override fun onPause() {
        stopWiFiScan()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Polling starts at once only if the session has recorded a password change for this
        // device's BSSID; otherwise resuming leaves the loop stopped.
        if (device?.deviceBssid?.let { Session.isPasswordChanged(it) } == true)
            startWiFiScanImmediately()
    }

    /**
     * Returns false for null. Otherwise each pattern must find a match, and once one fails the
     * result stays false and later patterns are not run.
     */
    private fun checkIsValidPassword(value: String?): Boolean {
        return if (value == null) {
            false
        } else {
            var isValid = true
            PASSWORD_PATTERNS.forEach { pattern: Pattern? ->
                isValid = if (isValid) pattern?.matcher(value)?.find() ?: false else isValid
            }
            isValid
        }
    }

    private fun connect() {
        val activity = activity
        view?.let { view ->
            if (activity != null) {
                showLoaderDialog(false)

                // Only the first field is sent, because the click handler has already checked that
                // it equals the confirmation.
                val wifiPwd = view.findViewById<EditText>(R.id.password).text?.toString() ?: ""

                // When the arguments held no device, falls back to the host activity's Wi-Fi
                // device.
                if (device == null) {
                    device = (activity as BaseOnBoardingActivity).getWifiDevice()
                }

                device?.let {
                    this.updateWiFiConfiguration(it, wifiPwd)
                }
            }
        }
    }

    /**
     * Offers to open the system Wi-Fi settings so the user can join the network by hand; cancel
     * just dismisses.
     */
    fun showWarningWiFiDialog(deviceName: String?) {
        activity?.let { a ->
            TitleDialogFragment.newInstance(
                title = getString(R.string.error),
                message = getString(R.string.warning_wifi, deviceName)
            )
                .setPositiveButton(getString(R.string.global_ok)) {
                    startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
                    it.dismiss()
                }
                .setNegativeButton(getString(R.string.global_cancel)) {
                    it.dismiss()
                }
                .showDialogOnUi(a, childFragmentManager)
        }
    }

    /** Start/Stop WiFi changes scan **/
    private fun startWiFiScan() {
        devicesEchoHadler.postDelayed(devicesEchoRunnable, PING_TIMEOUT)
    }

    private fun startWiFiScanImmediately() {
        devicesEchoHadler.post(devicesEchoRunnable)
    }

    private fun stopWiFiScan() {
        devicesEchoHadler.removeCallbacks(devicesEchoRunnable)
    }

    private fun updateLayout() {
        view?.let { view ->
            val password = view.findViewById<EditText>(R.id.password).text.toString()
            val confirmPassword = view.findViewById<EditText>(R.id.confirmPassword).text.toString()
            // Both fields must pass the patterns, so "abcdefgh" with "abc" keeps the button
            // disabled. Equality of the two fields is only checked on click.
            val isValid = checkIsValidPassword(password) && checkIsValidPassword(confirmPassword)
            view.findViewById<MaterialButton>(R.id.setPassword)?.isEnabled = isValid
        }
    }

    /**
     * Sends the new password in a request packet. retry marks the first attempt, which may
     * reconnect and call this method once more with retry false.
     */
    private fun updateWiFiConfiguration(dorvonixDevice: DorvonixDevice, password: String, retry: Boolean = true) {
        if (retry) {
            ignoreReconnect = false
        }

        val p = PacketHelper.changeDorvonixDirectWifiPasswordRequest(password)
        showLoaderDialog(false)
        DorvonixClient.networkStatus(dorvonixDevice.deviceClient, p, object : NetworkClient.GenericResponseListener {
            override fun onSuccess() {
                // Stores the change under the device's MAC address so that onResume can start
                // polling.
                Session.setPasswordChanged(dorvonixDevice.unicMacAddress)
                activity?.let { a ->
                    TUtils.hideKeyboard(a)
                    a.runOnUiThread {
                        showLoaderDialog(false)
                        updateLoader(a.getString(R.string.android_passwordChange_wait_network, networkName))
                    }
                }
            }

            override fun onError(exception: Exception?) {
                // After a failed request, a reachable device gets a plain error alert, while an
                // unreachable one leads to the reconnect path.
                DorvonixDeviceUtils.ping(dorvonixDevice) { success ->
                    if (success) {
                        hideDialog()

                        TUtils.showAlert(
                            activity,
                            getString(R.string.error),
                            getString(R.string.passwordChange_error)
                        )

                    } else {
                        // A reconnect is tried only on the first attempt and only if no earlier
                        // reconnect has started a retry; otherwise the user is pointed to Wi-Fi
                        // settings.
                        if (retry && !ignoreReconnect) {
                            WifiNetworkManager().connectToWifi(context, networkName, object : WifiNetworkManager.ConnectWifiResponse {
                                override fun onError() {
                                    showWarningWiFiDialog(dorvonixDevice.deviceName)
                                }

                                override fun onSuccess() {
                                    // Keeps repeated success callbacks from each starting a retry.
                                    if (!ignoreReconnect) {
                                        ignoreReconnect = true
                                        // Waits 2000 ms after joining the network, sets the device
                                        // to a fixed host address, then retries whatever the ping
                                        // result is.
                                        GeneralUtils.doAsync(delay = 2000L) {
                                            dorvonixDevice.hostAddress = "192.168.4.1"

                                            DorvonixDeviceUtils.ping(dorvonixDevice) {
                                                // Passing retry false means a second failure ends at
                                                // the warning dialog instead of reconnecting again.
                                                updateWiFiConfiguration(dorvonixDevice, password, false)
                                            }
                                        }
                                    }
                                }
                            })

                        } else {
                            showWarningWiFiDialog(dorvonixDevice.deviceName)
                        }
                    }
                }
            }
        })
    }
}
