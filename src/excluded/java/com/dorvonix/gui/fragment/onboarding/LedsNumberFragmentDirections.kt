/*
 * Supplies navigation from the LED count screen. goToFinish reuses the onboarding graph's shared
 * action, while goToMapping builds a plain action with no arguments.
 */
package com.dorvonix.gui.fragment.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class LedsNumberFragmentDirections private constructor() {
    companion object {
        fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()
        fun goToMapping(): NavDirections = ActionOnlyNavDirections(
            R.id.goToMapping)
    }
}
