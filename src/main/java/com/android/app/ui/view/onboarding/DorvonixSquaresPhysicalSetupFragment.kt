/*
 * Shows the squares physical setup step and moves on to mapping setups through a view model shared
 * with the host activity. A positive-button click is handed to the view model. Navigation happens
 * only when the view model's navigationState emits GoToSquareMappingSetups, and any other state is
 * ignored here.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.navigateSafe
import com.dorvonix.R
import com.dorvonix.databinding.FragmentOnboardingPhysicalSetupBinding
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseOnboardingFragment::class)
@StabilityInferred(parameters = 0)
class DorvonixSquaresPhysicalSetupFragment: Hilt_DorvonixSquaresPhysicalSetupFragment<FragmentOnboardingPhysicalSetupBinding>() {
    /**
     * Activity-scoped, so other fragments of the same activity that obtain it this way share this
     * instance and its navigation state.
     */
    private val viewModel: SquaresOnBoardingViewModel by activityViewModels()

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentOnboardingPhysicalSetupBinding {
        return FragmentOnboardingPhysicalSetupBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.positiveButton.setOnClickListener {
            viewModel.goToMappingSetups()
        }

        (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(true)

        // Launched on the view lifecycle, so collection is cancelled when the view is destroyed
        // and starts again each time onViewCreated runs.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationState.collect { state ->
                when (state) {
                    is OnboardingNavigationRoute.GoToSquareMappingSetups -> {
                        findNavController().navigateSafe(R.id.goToMappingSetups)
                    }
                    else -> {}
                }
            }
        }
    }
}
