/*
 * Lists the places the share-permission screen can navigate to, each as a NavDirections factory.
 * Most of them pass their arguments and defaults straight through to the matching onboarding-graph
 * action on NavigationOnboardingDirections. The last two build ActionOnlyNavDirections from action
 * ids and carry no arguments. The private constructor means the factories are reached only through
 * the companion.
 */
package com.android.app.ui.view.onboarding.share

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

public class OnBoardingSharePermissionFragmentDirections private constructor() {
  public companion object {
    public fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections
        = NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)

    public fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    public fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    /**
     * Unlike the other boolean defaults here, which are false, backToNetworkSettings defaults to
     * true. The first two Ints must be supplied.
     */
    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(errorMessage, errorTitle,
        wifiName, backToNetworkSettings)

    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)

    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)

    public
        /**
         * The parameters and defaults match OnBoardingSharePermissionFragmentArgs, so the values
         * given here are the ones that Args later reads on the destination.
         */
        fun goToShareDevicePermission(
        INSTALLATIONID: Int,
        INSTALLATIONUUID: String? = null,
        DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(INSTALLATIONID,
        INSTALLATIONUUID, DEVICEMAC)

    /**
     * An action-only direction sends an empty argument set, so the destination receives nothing
     * from this screen.
     */
    public fun goToShareRequestResult(): NavDirections = ActionOnlyNavDirections(R.id.goToShareRequestResult)

    public fun goToShareReset(): NavDirections = ActionOnlyNavDirections(R.id.goToShareReset)
  }
}
