/*
 * Builds the navigation directions used to leave the onboarding error-message screen. Most
 * companion functions forward their arguments unchanged to NavigationOnboardingDirections, which
 * supplies the action and its argument bundle. The wait-for-WiFi-configuration route is built here
 * instead, by a private data class that holds the action id and packs its five fields into a
 * Bundle each time its arguments are read.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class ErrorMessageFragmentDirections private constructor() {
  companion object {
    fun goToAddExistingDevice(): NavDirections =
        NavigationOnboardingDirections.goToAddExistingDevice()

    /**
     * When no device id is given, an empty string is forwarded, not null.
     */
    fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId = dorvonixDeviceId)

    fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth
        = changeThroughBluetooth)

    fun goToDeviceSettings(): NavDirections = NavigationOnboardingDirections.goToDeviceSettings()

    fun goToDeviceType(): NavDirections = NavigationOnboardingDirections.goToDeviceType()

    fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = NavigationOnboardingDirections.goToErrorMessage(
        errorMessage = errorMessage,
        errorTitle = errorTitle,
        wifiName = wifiName,
        backToNetworkSettings = backToNetworkSettings
    )

    fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId =
        dorvonixDeviceId)

    fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        NavigationOnboardingDirections.goToMapping(dorvonixDeviceId = dorvonixDeviceId)

    fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations =
        ignoreConfigurations)

    /**
     * Arguments are passed by position, so their order must match the parameter order of the
     * forwarded call.
     */
    fun goToShareDevicePermission(
      requestCode: Int,
      deviceName: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = NavigationOnboardingDirections.goToShareDevicePermission(
        requestCode,
        deviceName,
        DEVICEMAC
    )

    fun gotoWaitForWifiConfiguration(
      finalSSID: String? = null,
      dorvonixName: String? = null,
      dorvonixBssid: String? = null,
      checkConnection: Boolean = false,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = GotoWaitForWifiConfiguration(
        finalSSID,
        dorvonixName,
        dorvonixBssid,
        checkConnection,
        backToNetworkSettings
    )
  }

  /**
   * As a data class, two instances with the same five values compare equal.
   */
  private data class GotoWaitForWifiConfiguration(
    val finalSSID: String? = null,
    val dorvonixName: String? = null,
    val dorvonixBssid: String? = null,
    val checkConnection: Boolean = false,
    val backToNetworkSettings: Boolean = true,
  ) : NavDirections {
    /**
     * This id names the navigation action to perform; the fields below become its arguments.
     */
    override val actionId: Int = R.id.gotoWaitForWifiConfiguration

    override val arguments: Bundle
      get() {
        // A new Bundle is made on every read, so changes to one returned bundle do not carry into
        // the next.
        val result = Bundle()
        // Null strings are still stored, so each key is present even when its value is null.
        result.putString("finalSSID", this.finalSSID)
        result.putString("dorvonixName", this.dorvonixName)
        result.putString("dorvonixBssid", this.dorvonixBssid)
        result.putBoolean("checkConnection", this.checkConnection)
        result.putBoolean("backToNetworkSettings", this.backToNetworkSettings)
        return result
      }
  }
}
