/*
 * Builds the navigation actions available from the add-more-panels screen, each as a NavDirections
 * that pairs an action id with an argument Bundle. Most companion factories hand off to
 * NavigationOnboardingDirections, so they share its ids and argument keys. goToPhysicalSetup and
 * goToMappingSetups instead wrap one of the private data classes declared here. The outer
 * constructor is private, so callers only reach these actions through the companion.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.`annotation`.CallSuper
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class DorvonixSquaresAddMorePanelsFragmentDirections private constructor() {
  /**
   * Carries the device id for the physical setup action, and as a data class, two instances with
   * equal ids compare equal.
   */
  private data class GoToPhysicalSetup(
    public val dorvonixDeviceId: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.goToPhysicalSetup

    /**
     * Builds a new Bundle on every read and puts the id under the key dorvonixDeviceId, which the
     * destination must read by that exact name; a default-constructed instance still writes the
     * key.
     */
    public override val arguments: Bundle
      @CallSuper
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
      }
  }

  /**
   * Same shape as GoToPhysicalSetup, differing only in its action id.
   */
  private data class GoToMappingSetups(
    public val dorvonixDeviceId: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.goToMappingSetups

    public override val arguments: Bundle
      @CallSuper
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
      }
  }

  public companion object {
    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections
        =
        NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    public fun goToDeviceSettings(): NavDirections =
        NavigationOnboardingDirections.goToDeviceSettings()

    public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Only errorMessage and errorTitle must be given; wifiName may be null and
     * backToNetworkSettings defaults to true, and all four are forwarded in that order.
     */
    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections =
        NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
                wifiName, backToNetworkSettings)

    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    /**
     * Built locally rather than through NavigationOnboardingDirections, so the action id and
     * argument key come from GoToMappingSetups above.
     */
    public fun goToMappingSetups(dorvonixDeviceId: String = ""): NavDirections =
        GoToMappingSetups(dorvonixDeviceId)

    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    public fun goToPhysicalSetup(dorvonixDeviceId: String = ""): NavDirections =
        GoToPhysicalSetup(dorvonixDeviceId)

    public fun goToShareDevicePermission(
      requestCode: Int,
      deviceName: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections =
        NavigationOnboardingDirections.goToShareDevicePermission(requestCode, deviceName, DEVICEMAC)
  }
}
