/*
 * Fills the onboarding "device found" screen from state held by the hosting OnBoardingActivity. It
 * shows the discovered device's name, picks the found-device animation from the activity's device
 * type, sends the next button to the network chooser and hides the skip button. When the host is
 * not an OnBoardingActivity, the label and animation keep their layout defaults and the button
 * does nothing.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDorvonixDeviceFoundBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class DorvonixDeviceFoundFragment : Hilt_DorvonixDeviceFoundFragment<FragmentDorvonixDeviceFoundBinding>() {

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDorvonixDeviceFoundBinding = FragmentDorvonixDeviceFoundBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OnBoardingActivity)?.let {
            it.blufiDevice?.let { device ->
                binding.device.text = device.name
            }
            // This runs after the Blufi branch, so if both devices are set the Wi-Fi device name
            // is the one shown.
            it.wifiDevice?.let { device ->
                binding.device.text = device.deviceName
            }
            // Only the PoweredBy generation gets its own animation; any other device type falls
            // through to the default one.
            binding.lottieAnimation.setAnimation(when (it.deviceType) {
                DeviceGeneration.PoweredBy -> R.raw.displate_device_found
                else -> R.raw.dorvonix_device_found
            })
        }

        binding.next.setOnClickListener {
            (activity as? OnBoardingActivity)?.goToNetworkChooser()
        }

        activity?.let {
            (it as? OnBoardingActivity)?.let {
                // Passing false hides the skip button while this screen is shown.
                it.manageSkipButtonVisibility(false)
            }
        }
    }
}
