/*
 * Sealed routes extending NavigationRoute; as data classes, routes with equal fields compare
 * equal.
 */
package com.dorvonix.models.navigation

import android.os.Bundle

sealed class DeviceInfoNavigationRoute: NavigationRoute() {
    data class GoToAdvancedSettings(
        val deviceMac: String
    ) : DeviceInfoNavigationRoute()

    data class GoToReplaceDevice(
        val objectUuid: String,
        val deviceMac: String
    ) : DeviceInfoNavigationRoute()

    /**
     * Bundle defaults to null; Bundle does not override equals, so equality compares bundles by
     * reference.
     */
    data class GoToNetworkChange(
        val bundle: Bundle? = null
    ) : DeviceInfoNavigationRoute()
}
