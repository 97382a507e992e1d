/*
 * Provides the actions out of the onboarding mapping screen: the graph's shared finish action and
 * a plain action to the mapping layout.
 */
package com.dorvonix.gui.fragment.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class OnboardingMappingFragmentDirections private constructor() {
  companion object {
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToMappingLayout(): NavDirections =
        ActionOnlyNavDirections(R.id.goToMappingLayout)
  }
}
