/*
 * Supplies the navigation actions that leave the BLE association screen. goToErrorMessage is the
 * only one with arguments, packing an optional message, title and Wi-Fi name into a Bundle.
 * goToFinish delegates to the graph-wide directions, and the rest are argument-free actions.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * factories.
 */
class BluFiAssociationFragmentDirections private constructor() {
  private data class GoToErrorMessage(
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val wifiName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToErrorMessage

    /**
     * A new Bundle is built on every read, and all three keys are always written, null values
     * included.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("errorMessage", this.errorMessage)
        result.putString("errorTitle", this.errorTitle)
        result.putString("wifiName", this.wifiName)
        return result
      }
  }

  companion object {
    fun goToAddExistingDevice(): NavDirections =
        ActionOnlyNavDirections(R.id.goToAddExistingDevice)

    fun goToErrorMessage(
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null
    ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)

    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToNetworkChooser(): NavDirections = ActionOnlyNavDirections(R.id.goToNetworkChooser)
  }
}
