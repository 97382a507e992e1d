/*
 * Shows a loading screen while devices are found and, while resumed, runs a fifteen-second
 * watchdog that asks the hosting onboarding activity to check device availability. onResume arms
 * the timer and onPause cancels it, so the check only fires if the fragment stays resumed for the
 * full fifteen seconds, and each return restarts the count from zero. Once the view exists it also
 * shows the activity's skip button, which jumps to device-type selection.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.app.ui.view.base.BaseOnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentLoadingDevicesBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class OnBoardingLoadingDevicesFragment : Hilt_OnBoardingLoadingDevicesFragment<FragmentLoadingDevicesBinding>() {

    private var timeoutHandler: Handler = Handler()
    /**
     * Does nothing when the fragment has no activity or the activity is not an OnBoardingActivity.
     */
    private var timeoutAction: Runnable = Runnable {
        (activity as? OnBoardingActivity)?.checkDeviceAvailable()
    }

    private fun startWatchDog() {
        // Clearing first keeps at most one pending check queued, even if resumed twice.
        stopWatchDog()
        timeoutHandler.postDelayed(timeoutAction, 15_000L)
    }

    private fun stopWatchDog() {
        timeoutHandler.removeCallbacks(timeoutAction)
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoadingDevicesBinding = FragmentLoadingDevicesBinding.inflate(inflater, container, false)

    companion object {
        @JvmStatic
        fun newInstance() = OnBoardingLoadingDevicesFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()

        stopWatchDog()
    }

    override fun onResume() {
        super.onResume()

        startWatchDog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? BaseOnBoardingActivity)?.manageSkipButtonVisibility(
            visible = true,
            stringId = R.string.proconfig_btnSkip_title,
            clickListener = {
                (activity as? OnBoardingActivity)?.goToDeviceType()
            }
        )
    }
}
