/*
 * Builds navigation actions that a NavController can follow from this screen. The companion
 * factories wrap their arguments in private data classes, each pairing a fixed action id with a
 * Bundle built anew whenever arguments is read. The finish action comes from
 * NavigationOnboardingDirections instead of being defined here.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor means callers reach the actions only through the companion functions.
 */
class DorvonixMusicNetworkChooserFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal argument values compare equal.
   */
  private data class GoToNetworkSettings(
    val checkNetwork: Boolean = false,
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val wifiName: String? = null,
    val finalSSID: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.goToNetworkSettings

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination must read values under these exact keys; null strings are still stored
        // under their keys.
        result.putBoolean("checkNetwork", this.checkNetwork)
        result.putString("errorMessage", this.errorMessage)
        result.putString("errorTitle", this.errorTitle)
        result.putString("wifiName", this.wifiName)
        result.putString("finalSSID", this.finalSSID)
        return result
      }
  }

  private data class GoToErrorMessage(
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val wifiName: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.goToErrorMessage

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
    fun goToNetworkSettings(
      checkNetwork: Boolean = false,
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null,
      finalSSID: String? = null,
    ): NavDirections = GoToNetworkSettings(
      checkNetwork,
      errorMessage,
      errorTitle,
      wifiName,
      finalSSID
    )

    fun goToErrorMessage(
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null,
    ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)

    /**
     * This takes no arguments and hands back the onboarding graph's own finish action unchanged.
     */
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()
  }
}
