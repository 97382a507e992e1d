/*
 * Produces the navigation actions that the onboarding network settings screen can trigger. The
 * class cannot be instantiated, so callers use only the companion object's factory functions. Most
 * factories pass their arguments straight to NavigationOnboardingDirections. The wrong-network and
 * wait-for-Wi-Fi-configuration actions are built here instead, as private data classes that supply
 * a fixed action id and pack their fields into a Bundle. As data classes, two such actions with
 * equal fields compare as equal.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvonix.NavigationOnboardingDirections
import com.dorvonix.R

/**
 * The private constructor leaves the companion object as the only way to reach these factories.
 */
class NetworkSettingsFragmentDirections private constructor() {

    companion object {
        fun goToChangeWiFiDirectPassword(changeThroughBluetooth: Boolean = false): NavDirections {
            return NavigationOnboardingDirections.goToChangeWiFiDirectPassword(changeThroughBluetooth)
        }

        fun goToFinishOnboardingFragment(dorvonixDeviceId: String = ""): NavDirections {
            return NavigationOnboardingDirections.goToFinishOnboardingFragment(dorvonixDeviceId)
        }

        fun goToAddMorePanels(dorvonixDeviceId: String = ""): NavDirections {
            return NavigationOnboardingDirections.goToAddMorePanels(dorvonixDeviceId)
        }

        fun goToOnBoardingName(ignoreConfigurations: Boolean = false): NavDirections {
            return NavigationOnboardingDirections.goToOnBoardingName(ignoreConfigurations)
        }

        fun goToDeviceType(): NavDirections {
            return NavigationOnboardingDirections.goToDeviceType()
        }

        fun goToDeviceSettings(): NavDirections {
            return NavigationOnboardingDirections.goToDeviceSettings()
        }

        /**
         * Arguments are forwarded in the order messageId, deviceName, DEVICEMAC; only deviceName
         * may be null.
         */
        fun goToShareDevicePermission(
            messageId: Int,
            deviceName: String? = null,
            DEVICEMAC: String = ""
        ): NavDirections {
            return NavigationOnboardingDirections.goToShareDevicePermission(
                messageId,
                deviceName,
                DEVICEMAC
            )
        }

        /**
         * Unlike most factories here, this one wraps its arguments in the local
         * GoToWrongNetworkFragment class. Without arguments it yields null SSID and name and
         * checkConnection false.
         */
        fun goToWrongNetworkFragment(
            finalSSID: String? = null, dorvonixName: String? = null,
            checkConnection: Boolean = false
        ): NavDirections = GoToWrongNetworkFragment(finalSSID, dorvonixName, checkConnection)

        fun goToAddExistingDevice(): NavDirections {
            return NavigationOnboardingDirections.goToAddExistingDevice()
        }

        fun goToMapping(dorvonixDeviceId: String = ""): NavDirections {
            return NavigationOnboardingDirections.goToMapping(dorvonixDeviceId)
        }

        /**
         * backToNetworkSettings defaults to true, unlike checkConnection. All five values are
         * passed positionally into GotoWaitForWifiConfiguration, so the parameter order must match
         * that constructor.
         */
        fun gotoWaitForWifiConfiguration(
            finalSSID: String? = null,
            dorvonixName: String? = null,
            dorvonixBssid: String? = null,
            checkConnection: Boolean = false,
            backToNetworkSettings: Boolean = true
        ): NavDirections {
            return GotoWaitForWifiConfiguration(
                finalSSID, dorvonixName, dorvonixBssid, checkConnection,
                backToNetworkSettings
            )
        }

        /**
         * errorMessage and errorTitle are plain Ints with no defaults, so every caller must supply
         * both.
         */
        fun goToErrorMessage(
            errorMessage: Int,
            errorTitle: Int,
            wifiName: String? = null,
            backToNetworkSettings: Boolean = true
        ): NavDirections {
            return NavigationOnboardingDirections.goToErrorMessage(
                errorMessage, errorTitle, wifiName, backToNetworkSettings
            )
        }
    }

    private data class GoToWrongNetworkFragment(
        val finalSSID: String? = null, val dorvonixName: String? = null,
        val checkConnection: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.goToWrongNetworkFragment

        /**
         * The getter builds a new Bundle on every read. Null strings are still written under their
         * keys, as "finalSSID", "dorvonixName" and "checkConnection".
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("finalSSID", finalSSID)
            putString("dorvonixName", dorvonixName)
            putBoolean("checkConnection", checkConnection)
        }
    }

    private data class GotoWaitForWifiConfiguration(
        val finalSSID: String? = null, val dorvonixName: String? = null,
        val dorvonixBssid: String? = null, val checkConnection: Boolean = false,
        val backToNetworkSettings: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.gotoWaitForWifiConfiguration

        /**
         * Unlike the wrong-network bundle, this one adds "dorvonixBssid" and
         * "backToNetworkSettings", so it always carries five keys.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("finalSSID", finalSSID)
            putString("dorvonixName", dorvonixName)
            putString("dorvonixBssid", dorvonixBssid)
            putBoolean("checkConnection", checkConnection)
            putBoolean("backToNetworkSettings", backToNetworkSettings)
        }
    }
}
