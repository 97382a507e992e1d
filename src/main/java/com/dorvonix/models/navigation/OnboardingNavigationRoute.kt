/*
 * Declares the onboarding navigation routes: data objects for steps with no arguments, and data
 * classes carrying a device, a Wi-Fi Direct config type, a UUID, a flag or an optional Bundle for
 * the destination.
 */
package com.dorvonix.models.navigation

import android.os.Bundle
import com.android.app.entity.DorvonixDeviceEntity

/**
 * Each nested route extends NavigationRoute directly rather than this sealed class, so it matches
 * as a NavigationRoute; OnboardingWifiNavigationRoute is the shown subtype of this class.
 */
sealed class OnboardingNavigationRoute: NavigationRoute() {
    data object GotoConnectWifi: NavigationRoute()
    data class GotoConnectWifiDirect(val configType: WifiDirectConfigType): NavigationRoute()
    data class GotoMapping(val device: DorvonixDeviceEntity?): NavigationRoute()
    data class GotoMainActivity(val showGallery: Boolean = false): NavigationRoute()
    data object RestartOnboarding : NavigationRoute()
    data object GotoSquarePhysicalSetup : NavigationRoute()
    data object GoToSquareMappingSetups : NavigationRoute()
    data object SkipMultiOnboarding : NavigationRoute()
    data class GoToAddMorePanels(val deviceUuid: String) : NavigationRoute()
    data class GotoChangeWifiDirectPassword(val device: DorvonixDeviceEntity): NavigationRoute()

    data class GotoShareReset(val bundle: Bundle? = null): NavigationRoute()
    data class GotoShareRequestResult(val bundle: Bundle? = null): NavigationRoute()
    /**
     * Only the device is required; ignoreConfigurations defaults to null, which leaves the choice
     * unset rather than false.
     */
    data class GotoSharePermission(val bundle: Bundle? = null, val dorvonixDevice: DorvonixDeviceEntity, val ignoreConfigurations: Boolean? = null): NavigationRoute()
}
