/*
 * Creates NavDirections for actions of the onboarding navigation graph. Actions without data are
 * wrapped in ActionOnlyNavDirections, while actions that pass data use a private data class that
 * pairs a fixed action ID with a Bundle built from its fields. Callers reach these only through
 * the companion factory functions, whose defaults match the data class defaults, and get back the
 * plain NavDirections type.
 */
package com.dorvonix

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion object as the only entry point.
 */
@StabilityInferred(parameters = 1)
public class NavigationOnboardingDirections private constructor() {
  /**
   * The arguments getter builds a new Bundle on every read, so changing a returned Bundle does not
   * affect later reads.
   */
  private data class GoToAddMorePanels(
    public val dorvonixDeviceId: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.goToAddMorePanels

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
      }
  }

  private data class GoToChangeWiFiDirectPassword(
    public val changeThroughBluetooth: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToChangeWiFiDirectPassword

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle key is snake_case while the property is camelCase; the destination reads the
        // key string, so renaming only the property leaves the argument key unchanged.
        result.putBoolean("change_through_bluetooth", this.changeThroughBluetooth)
        return result
      }
  }

  /**
   * errorMessage and errorTitle have no default and must be supplied; wifiName may be null and
   * backToNetworkSettings defaults to true.
   */
  private data class GoToErrorMessage(
    public val errorMessage: Int,
    public val errorTitle: Int,
    public val wifiName: String? = null,
    public val backToNetworkSettings: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToErrorMessage

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("errorMessage", this.errorMessage)
        result.putInt("errorTitle", this.errorTitle)
        // A null wifiName is still stored under its key as a null value, so every Bundle built
        // here contains all four keys.
        result.putString("wifiName", this.wifiName)
        result.putBoolean("backToNetworkSettings", this.backToNetworkSettings)
        return result
      }
  }

  private data class GoToFinishOnboardingFragment(
    public val dorvonixDeviceId: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.goToFinishOnboardingFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
      }
  }

  /**
   * Same shape as GoToAddMorePanels and GoToFinishOnboardingFragment; only the action ID differs.
   */
  private data class GoToMapping(
    public val dorvonixDeviceId: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.goToMapping

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dorvonixDeviceId", this.dorvonixDeviceId)
        return result
      }
  }

  private data class GoToOnBoardingName(
    public val ignoreConfigurations: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToOnBoardingName

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("ignoreConfigurations", this.ignoreConfigurations)
        return result
      }
  }

  private data class GoToShareDevicePermission(
    public val INSTALLATIONID: Int,
    public val INSTALLATIONUUID: String? = null,
    public val DEVICEMAC: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.goToShareDevicePermission

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Keys keep underscores that the property names drop, e.g. INSTALLATIONID is written as
        // INSTALLATION_ID, so receivers must read the underscored keys.
        result.putInt("INSTALLATION_ID", this.INSTALLATIONID)
        result.putString("INSTALLATION_UUID", this.INSTALLATIONUUID)
        result.putString("DEVICE_MAC", this.DEVICEMAC)
        return result
      }
  }

  public companion object {
    /**
     * These argument-free actions yield ActionOnlyNavDirections, whose arguments Bundle is empty.
     */
    public fun goToAddExistingDevice(): NavDirections =
        ActionOnlyNavDirections(R.id.goToAddExistingDevice)

    public fun goToDeviceSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.goToDeviceSettings)

    public fun goToDeviceType(): NavDirections = ActionOnlyNavDirections(R.id.goToDeviceType)

    public fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections =
        GoToAddMorePanels(dorvonixDeviceId)

    public fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections =
        GoToFinishOnboardingFragment(dorvonixDeviceId)

    public fun goToMapping(dorvonixDeviceId: String = ""): NavDirections =
        GoToMapping(dorvonixDeviceId)

    /**
     * Example: goToErrorMessage(a, b) gives a Bundle with errorMessage=a, errorTitle=b,
     * wifiName=null and backToNetworkSettings=true.
     */
    public fun goToErrorMessage(
      errorMessage: Int,
      errorTitle: Int,
      wifiName: String? = null,
      backToNetworkSettings: Boolean = true,
    ): NavDirections = GoToErrorMessage(errorMessage, errorTitle, wifiName, backToNetworkSettings)

    public fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections =
        GoToOnBoardingName(ignoreConfigurations)

    public fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections
        = GoToChangeWiFiDirectPassword(changeThroughBluetooth)

    public fun goToShareDevicePermission(
      INSTALLATIONID: Int,
      INSTALLATIONUUID: String? = null,
      DEVICEMAC: String = "",
    ): NavDirections = GoToShareDevicePermission(INSTALLATIONID, INSTALLATIONUUID, DEVICEMAC)
  }
}
