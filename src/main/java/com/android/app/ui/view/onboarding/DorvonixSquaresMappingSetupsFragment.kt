/*
 * Shows the mapping-setup onboarding step and moves to mapping once the view model asks for it. A
 * button click only tells the activity-scoped SquaresOnBoardingViewModel to go to mapping. The
 * screen changes later, when navigationState emits a GotoMapping route and its device is passed to
 * OnBoardingActivity.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dorvonix.databinding.FragmentOnboardingMappingSetupsBinding
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseOnboardingFragment::class)
class DorvonixSquaresMappingSetupsFragment :
  Hilt_DorvonixSquaresMappingSetupsFragment<FragmentOnboardingMappingSetupsBinding>() {
  private val viewModel by activityViewModels<SquaresOnBoardingViewModel>()

  override fun setViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentOnboardingMappingSetupsBinding {
    return FragmentOnboardingMappingSetupsBinding.inflate(inflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.positiveButton.setOnClickListener { viewModel.goToMapping() }
    (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(true)
    // Collection is bound to the view lifecycle, so it stops when the view is destroyed; other
    // routes are ignored, and nothing happens if the host is not an OnBoardingActivity.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.navigationState.collect { route ->
        when (route) {
          is OnboardingNavigationRoute.GotoMapping -> {
            (activity as? OnBoardingActivity)?.goToMapping(route.device)
          }
          else -> Unit
        }
      }
    }
  }
}
