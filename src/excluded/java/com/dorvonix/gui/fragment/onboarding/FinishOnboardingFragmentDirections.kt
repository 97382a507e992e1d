/*
 * Builds the navigation actions for the finish onboarding screen; three give argument-free actions
 * by id, while goToFinish delegates to NavigationOnboardingDirections.
 */
package com.dorvonix.gui.fragment.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * Not instantiable; use the companion functions.
 */
class FinishOnboardingFragmentDirections private constructor() {
    companion object {
        fun goToAddExistingDevice(): NavDirections =
            ActionOnlyNavDirections(R.id.goToAddExistingDevice)

        fun goToDeviceType(): NavDirections =
            ActionOnlyNavDirections(R.id.goToDeviceType)

        fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

        fun goToMapping(): NavDirections =
            ActionOnlyNavDirections(R.id.goToMapping)
    }
}
