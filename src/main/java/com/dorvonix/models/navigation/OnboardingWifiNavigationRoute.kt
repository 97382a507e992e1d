/*
 * Wi-Fi onboarding routes, each carrying the SSID of the network concerned.
 */
package com.dorvonix.models.navigation

sealed class OnboardingWifiNavigationRoute: OnboardingNavigationRoute() {
    data class GoToWrongNetworkMessage(val ssid: String) : NavigationRoute()
    data class GoToWaitWifiConfiguration(val ssid: String) : NavigationRoute()
}
