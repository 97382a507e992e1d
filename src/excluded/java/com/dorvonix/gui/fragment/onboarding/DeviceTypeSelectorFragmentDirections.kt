/*
 * Provides the navigation actions out of the device-type selector. Three are plain action ids with
 * no arguments, while goToFinish reuses the shared onboarding graph's action.
 */
package com.dorvonix.gui.fragment.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class DeviceTypeSelectorFragmentDirections private constructor() {
  companion object {

    fun goToBluFiAssociation(): NavDirections =
        ActionOnlyNavDirections(R.id.goToBluFiAssociation)

    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToDorvonixMusicAssociation(): NavDirections =
        ActionOnlyNavDirections(R.id.goToDorvonixMusicAssociation)

    fun goToWiFiAssociation(): NavDirections =
        ActionOnlyNavDirections(R.id.goToWiFiAssociation)
  }
}
