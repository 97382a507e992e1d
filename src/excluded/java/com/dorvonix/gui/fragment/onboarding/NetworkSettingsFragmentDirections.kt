/*
 * Builds the navigation actions that leave the network settings screen. Two actions carry string
 * arguments, each through a private data class whose arguments getter builds a new Bundle on every
 * read. The others carry no arguments: they use ActionOnlyNavDirections, or the onboarding graph's
 * shared finish action. The constructor and both classes are private, so callers only get the
 * NavDirections returned by the companion functions.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class NetworkSettingsFragmentDirections private constructor() {
  private data class GotoWaitForWifiConfiguration(
    val finalSSID: String? = null,
    val dorvonixName: String? = null,
    val dorvonixBssid: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.gotoWaitForWifiConfiguration

    /**
     * Null values are still written, so the destination finds all three keys.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("finalSSID", this.finalSSID)
        result.putString("dorvonixName", this.dorvonixName)
        result.putString("dorvonixBssid", this.dorvonixBssid)
        return result
      }
  }

  private data class GoToErrorMessage(
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val wifiName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToErrorMessage

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys match three of the keys NetworkSettingsFragmentArgs reads, and its fourth
        // key, finalSSID, is left out here.
        result.putString("errorMessage", this.errorMessage)
        result.putString("errorTitle", this.errorTitle)
        result.putString("wifiName", this.wifiName)
        return result
      }
  }

  companion object {
    /**
     * Every parameter defaults to null, so a call with no arguments gives a bundle holding three
     * null strings.
     */
    fun gotoWaitForWifiConfiguration(
      finalSSID: String? = null,
      dorvonixName: String? = null,
      dorvonixBssid: String? = null
    ): NavDirections = GotoWaitForWifiConfiguration(finalSSID, dorvonixName, dorvonixBssid)

    fun goToErrorMessage(
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null
    ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)

    /**
     * Delegates to the action defined on the onboarding graph, so this screen and other onboarding
     * screens share one finish route.
     */
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToAddExistingDevice(): NavDirections =
        ActionOnlyNavDirections(R.id.goToAddExistingDevice)

    fun goToMapping(): NavDirections = ActionOnlyNavDirections(R.id.goToMappingFragment)

    fun goToWrongNetworkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.goToWrongNetworkFragment)
  }
}
