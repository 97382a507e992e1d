/*
 * Builds NavDirections for each navigation action that leaves this fragment. The constructor is
 * private, so callers use only the companion factories. Actions without arguments use
 * ActionOnlyNavDirections. Three private data classes carry arguments, and their arguments getters
 * pack them into a Bundle under keys equal to the property names. goToFinish delegates to
 * NavigationOnboardingDirections instead of naming its own action id.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class NetworkChooserFragmentDirections private constructor() {
  /**
   * As a data class it compares by value, so two requests with the same arguments are equal; every
   * argument has a default.
   */
  private data class GoToNetworkSettings(
    val checkNetwork: Boolean = false,
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val wifiName: String? = null,
    val finalSSID: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToNetworkSettings

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so changes made to a returned Bundle are not seen by
        // later reads.
        val result = Bundle()
        result.putBoolean("checkNetwork", this.checkNetwork)
        // A null string is still stored under its key, so the receiver finds the key present with
        // a null value.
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
    val wifiName: String? = null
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

  private data class GoToUpdateNetworkPassword(
    val networkName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.goToUpdateNetworkPassword

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("networkName", this.networkName)
        return result
      }
  }

  companion object {
    fun goToFinish(): NavDirections = NavigationOnboardingDirections.goToFinish()

    fun goToDeviceSettings(): NavDirections = ActionOnlyNavDirections(R.id.goToDeviceSettings)

    fun goToNetworkSettings(
      checkNetwork: Boolean = false,
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null,
      finalSSID: String? = null
    ): NavDirections = GoToNetworkSettings(checkNetwork, errorMessage, errorTitle, wifiName, finalSSID)

    fun goToBluFitoWifiAssociation(): NavDirections = ActionOnlyNavDirections(R.id.goToBluFitoWifiAssociation)

    fun goToErrorMessage(
      errorMessage: String? = null,
      errorTitle: String? = null,
      wifiName: String? = null
    ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName)

    fun goToMapping(): NavDirections = ActionOnlyNavDirections(R.id.goToMapping)

    /**
     * With no argument the Bundle holds "networkName" mapped to null.
     */
    fun goToUpdateNetworkPassword(networkName: String? = null): NavDirections =
        GoToUpdateNetworkPassword(networkName)
  }
}
