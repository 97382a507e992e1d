/*
 * Builds the NavDirections that the mapping onboarding screen hands to a NavController, each
 * pairing a navigation action id with a Bundle of arguments. Two destinations are built here as
 * private data classes whose arguments getter fills a fresh Bundle. The others are passed on to
 * NavigationOnboardingDirections, so they reuse actions defined for the whole onboarding graph.
 * Callers go through the companion object, because the private constructor keeps the outer class
 * from being created.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

class OnBoardingMappingFragmentDirections private constructor() {
  /**
   * Being a data class gives value equality: two instances with the same device id and flags
   * compare equal. For example, goToMappingTipsFragment("abc", isAdvanced = true) yields
   * dorvonixDeviceId "abc", isFromOnboardingMapping false and isAdvanced true.
   */
  private data class GoToMappingTipsFragment(
    val dorvonixDeviceId: String = "",
    val isFromOnboardingMapping: Boolean = false,
    val isAdvanced: Boolean = false
  ) : NavDirections {
    /**
     * NavController uses this id to find the matching action in the navigation graph.
     */
    override val actionId: Int = R.id.goToMappingTipsFragment

    /**
     * Each read builds a new Bundle, so a caller that changes one returned Bundle does not affect
     * later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key strings are the contract with the receiving screen, so renaming a key only here
        // changes which key gets written.
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        result.putBoolean("isFromOnboardingMapping", this.isFromOnboardingMapping)
        result.putBoolean("isAdvanced", this.isAdvanced)
        return result
      }
  }

  /**
   * Same pattern as above without isAdvanced, so this destination receives only the device id and
   * the origin flag.
   */
  private data class GoToChooseMappingFragment(
    val dorvonixDeviceId: String = "",
    val isFromOnboardingMapping: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.goToChooseMappingFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        result.putBoolean("isFromOnboardingMapping", this.isFromOnboardingMapping)
        return result
      }
  }

  /**
   * dorvonixDeviceId defaults to an empty string rather than null, so the Bundles built here
   * always hold a String under that key.
   */
  companion object {
    /**
     * @param isFromOnboardingMapping Default value: false
     * @param isAdvanced Default value: false
     */
    fun goToMappingTipsFragment(
      dorvonixDeviceId: String = "",
      isFromOnboardingMapping: Boolean = false,
      isAdvanced: Boolean = false
    ): NavDirections = GoToMappingTipsFragment(dorvonixDeviceId, isFromOnboardingMapping, isAdvanced)

    /**
     * @param isFromOnboardingMapping Default value: false
     */
    fun goToChooseMappingFragment(dorvonixDeviceId: String = "", isFromOnboardingMapping: Boolean =
        false): NavDirections = GoToChooseMappingFragment(dorvonixDeviceId, isFromOnboardingMapping)

    /**
     * @param ignoreConfigurations Default value: false
     */
    fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations = ignoreConfigurations)

    fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Only errorMessage and errorTitle have no default. backToNetworkSettings defaults to true,
     * unlike the other boolean flags in this class, which default to false.
     */
    fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage = errorMessage,
        errorTitle = errorTitle, wifiName = wifiName, backToNetworkSettings = backToNetworkSettings)

    /**
     * @param changeThroughBluetooth Default value: false
     */
    fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    fun goToDeviceSettings(): NavDirections =
        NavigationOnboardingDirections.goToDeviceSettings()

    /**
     * @param dorvonixDeviceId Default value: ""
     */
    fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    /**
     * @param dorvonixDeviceId Default value: ""
     */
    fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId = dorvonixDeviceId)

    /**
     * @param dorvonixDeviceId Default value: ""
     */
    fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    /**
     * @param name Default value: null
     * @param DEVICEMAC Default value: ""
     */
    fun goToShareDevicePermission(
      type: Int,
      name: String? = null,
      DEVICEMAC: String = ""
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(type,
        name, DEVICEMAC)
  }
}
