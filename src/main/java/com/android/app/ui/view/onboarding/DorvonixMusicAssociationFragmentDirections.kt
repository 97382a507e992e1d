/*
 * Builds the navigation directions for leaving the music association screen. Most functions hand
 * off to the matching NavigationOnboardingDirections global action. The exception is
 * goToDorvonixMusicNetworkChooser, which returns a private data class that carries isFromWifi as a
 * Bundle argument.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class DorvonixMusicAssociationFragmentDirections private constructor() {
  /**
   * Being a data class, two instances are equal exactly when their isFromWifi values match.
   */
  private data class GoToDorvonixMusicNetworkChooser(
    public val isFromWifi: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToDorvonixMusicNetworkChooser

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing one returned Bundle does not change
        // later reads.
        val result = Bundle()
        // The key must match the one DorvonixMusicNetworkChooserFragmentArgs.fromBundle reads, or
        // the receiver falls back to its default.
        result.putBoolean("isFromWifi", this.isFromWifi)
        return result
      }
  }

  public companion object {
    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    /**
     * If no id is passed, an empty string is sent as dorvonixDeviceId.
     */
    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    /**
     * name defaults to null and DEVICEMAC to an empty string, so only type is required.
     */
    public fun goToShareDevicePermission(
      type: Int,
      name: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(type, name,
        DEVICEMAC)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false):
        NavDirections = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    /**
     * backToNetworkSettings defaults to true. DorvonixMusicAssociationFragment.showError passes
     * false through OnBoardingActivity.goToErrorMessage.
     */
    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
        wifiName, backToNetworkSettings)

    public fun goToDeviceSettings(): NavDirections =
        NavigationOnboardingDirections.goToDeviceSettings()

    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * For example, goToDorvonixMusicNetworkChooser(true) gives the goToDorvonixMusicNetworkChooser
     * action with isFromWifi = true in its arguments. The chooser fragment then labels its button
     * OK.
     */
    public fun goToDorvonixMusicNetworkChooser(isFromWifi: Boolean = false): NavDirections =
        GoToDorvonixMusicNetworkChooser(isFromWifi)
  }
}
