/*
 * Closed set of navigation destinations, so a `when` over a route can be exhaustive; data objects
 * carry nothing, while data classes carry a URL, device ID, gallery flag or optional Bundle.
 */
package com.dorvonix.models.navigation

import android.os.Bundle

sealed class NavigationRoute {
    data object GoToAddPlaylistEffect : NavigationRoute()

    data class GoToCybersecurityLink(val url: String) : NavigationRoute()

    data object GoToLayout : NavigationRoute()

    data object GotoCreateInstallation : NavigationRoute()

    data object GotoBack : NavigationRoute()

    /**
     * The Bundle defaults to null here and in the other detail and share routes, so they can be
     * built without arguments.
     */
    data class GotoDeviceDetail(val bundle: Bundle? = null) :
        NavigationRoute()

    data class GotoInstallationDetail(val bundle: Bundle? = null) :
        NavigationRoute()

    data class GotoMainActivity(val showGallery: Boolean = false) : NavigationRoute()

    data class GotoObjectDetail(val bundle: Bundle? = null) :
        NavigationRoute()

    data class GotoShareInstallation(val bundle: Bundle? = null) :
        NavigationRoute()

    data class GotoOnboardingActivity(val deviceId: String) : NavigationRoute()
}
