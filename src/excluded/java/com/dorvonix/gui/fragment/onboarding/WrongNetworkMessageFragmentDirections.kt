/*
 * Builds navigation actions away from the wrong-network message screen: callers use the companion
 * factories, which either reuse the onboarding graph's finish action or wrap three optional
 * network strings in an action whose arguments are packed into a bundle.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class WrongNetworkMessageFragmentDirections private constructor() {
  private data class GotoWaitForWifiConfiguration(
    val finalSSID: String? = null,
    val dorvonixName: String? = null,
    val dorvonixBssid: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.gotoWaitForWifiConfiguration

    /**
     * A new bundle is built on each read. Every field is stored under its own name even when null,
     * so omitted arguments reach the destination as null strings.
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

  companion object {
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun gotoWaitForWifiConfiguration(
      finalSSID: String? = null,
      dorvonixName: String? = null,
      dorvonixBssid: String? = null
    ): NavDirections = GotoWaitForWifiConfiguration(finalSSID, dorvonixName, dorvonixBssid)
  }
}
