/*
 * Shows the onboarding reset screen. It picks a Lottie animation that matches the device
 * generation of the hosting OnBoardingActivity, hides that activity's skip button, and makes Next
 * call goToMainActivity(false). Each of these steps does nothing when the fragment is not hosted
 * by an OnBoardingActivity.
 */
package com.android.app.ui.view.onboarding.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.app.ui.view.onboarding.DeviceGeneration
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentOnboardingShareResetBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class OnBoardingShareResetFragment :
    Hilt_OnBoardingShareResetFragment<FragmentOnboardingShareResetBinding>() {

    companion object {
        private const val TAG = "OnBoardingShareResetFragment"
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOnboardingShareResetBinding {
        // Passing false leaves attaching the view to the fragment machinery, which adds it to the
        // container itself.
        return FragmentOnboardingShareResetBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OnBoardingActivity)?.let { onBoardingActivity ->
            binding.lottieAnimation.apply {
                // Any deviceType other than Plus, Squares or PoweredBy uses the generation-2
                // animation.
                val animId: Int = when (onBoardingActivity.deviceType) {
                    DeviceGeneration.Plus ->
                        R.raw.dorvonix_plus_bluetooth_icon

                    DeviceGeneration.Squares ->
                        R.raw.dorvonix_squares_bluetooth_icon

                    DeviceGeneration.PoweredBy ->
                        R.raw.generic_device_icon

                    else ->
                        R.raw.dorvonix_generation_2_bluetooth_icon
                }

                setAnimation(animId)
            }

            onBoardingActivity.manageSkipButtonVisibility(false)
        }

        // The activity is cast again when clicked, so a click does nothing if the host is no
        // longer an OnBoardingActivity.
        binding.next.setOnClickListener {
            (activity as? OnBoardingActivity)?.goToMainActivity(false)
        }
    }
}
