/*
 * Onboarding step that starts device mapping and reacts to its outcome. startViewModel asks the
 * fragment-scoped mapping view model to load the device. onViewCreated observes that device to
 * choose an animation and wires the start button. The button opens the mapping activity for the
 * loaded device, and an OK result hands the device to the hosting OnBoardingActivity to finish
 * onboarding.
 */
package com.android.app.ui.view.onboarding

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.dorvonix.R
import com.dorvonix.databinding.FragmentOnboardingMappingBinding
import com.dorvonix.mapping.NewMappingActivity

import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(BaseOnboardingFragment::class)
class OnBoardingMappingFragment : Hilt_OnBoardingMappingFragment<FragmentOnboardingMappingBinding>() {

    /**
     * Shared with the host activity, so its scope outlives this fragment; the result callback runs
     * there.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()
    private val onboardingMappingViewModel: OnBoardingMappingViewModel by viewModels()

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started.
     */
    private val mappingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.viewModelScope.launch {
                val device = onboardingMappingViewModel.getDevice()
                // The device is fetched before the result is checked, but only an OK result moves
                // onboarding forward; a cancel leaves the user on this step.
                if (result.resultCode == Activity.RESULT_OK) {
                    (activity as? OnBoardingActivity)?.goToFinishAfterMapping(device)
                }
            }
        }


    private fun navigateToMapping() {
        val activity = activity ?: return
        lifecycleScope.launch {
            // If no device has been loaded yet, the click does nothing.
            onboardingMappingViewModel.getDevice()?.let {
                mappingResultLauncher.launch(NewMappingActivity.createMappingFlow(activity, it, true))
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnboardingMappingBinding =
        FragmentOnboardingMappingBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(true)

        binding.startMapping.setOnClickListener {
            navigateToMapping()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Null emissions are skipped, leaving the current animation in place.
            onboardingMappingViewModel.device.collectLatest { device ->
                device?.let {
                    binding.lottieAnimation.apply {
                        setAnimation(if (it.isSquares) R.raw.dorvonix_mapping_squares_icon else R.raw.dorvonix_mapping_icon)
                    }
                }
            }
        }
    }

    override fun startViewModel() {
        onboardingMappingViewModel.retrieveDevice()
    }
}
