/*
 * Runs the onboarding navigation graph to reconfigure a device that is passed in through the
 * intent. It starts at the network settings step instead of the graph's default start. Every way
 * out of the flow finishes the activity with a result code, so the caller can tell completion from
 * cancellation.
 */
package com.android.app.ui.view.onboarding

import com.android.app.ui.view.base.BaseOnBoardingActivity
import android.os.Bundle
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.R
import com.dorvonix.databinding.ActivityOnboardingBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseOnBoardingActivity::class)
class ConfigureActivity : Hilt_ConfigureActivity() {
    companion object {
        private const val TAG = "ConfigureActivity"

        const val WIFI_DEVICE_EXTRA = "wifi_device_extra"
    }

    override val currentDevice: DorvonixDeviceEntity?
        get() = wifiDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityOnboardingBinding.inflate(layoutInflater).root)

        // If the extra is missing or of another type, wifiDevice is null, so currentDevice is null
        // and isMusicDevice falls back to false.
        wifiDevice = intent.getSerializableExtra(WIFI_DEVICE_EXTRA) as? DorvonixDeviceEntity

        isMusicDevice = wifiDevice?.isDorvonixMusic ?: false
        Timber.tag(TAG).d("onCreate: wifiDevice = $wifiDevice with hostAddress = ${wifiDevice?.hostAddress}, isMusicDevice = $isMusicDevice")

        // Navigation graph initialization from navigation_onboarding.xml
        navController?.navInflater?.let { navInflater ->
            val graph = navInflater.inflate(R.navigation.navigation_onboarding).apply {
                // Replaces the graph's start destination so the flow opens on network settings.
                setStartDestination(R.id.networkSettingsFragment)
            }
            // The enclosing let only runs when navController was non-null when read.
            navController!!.graph = graph
        }
    }

    /**
     * Finishing reports RESULT_OK, while the overrides below report RESULT_CANCELED.
     */
    override fun goToFinish(dorvonixDevice: DorvonixDeviceEntity?) {
        goToMainActivityWithResult(RESULT_OK)
    }

    override fun goToMainActivity(showGallery: Boolean) {
        goToMainActivityWithResult(RESULT_CANCELED)
    }

    override fun onBackPressed() = goToMainActivityWithResult(RESULT_CANCELED)

    override fun goToMainActivityWithResult(result: Int) {
        // The result is set before finish so that it is delivered to the caller.
        setResult(result)
        finish()
    }
}
