/*
 * Maps a NavigationRoute to one navigation call on the OnBoardingActivity it was built with. The
 * OnboardingNavigationRoute subtypes are tested in a fixed if-else order, so at most one branch
 * runs per call.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.models.navigation.OnboardingNavigationRoute

internal class OnboardingRouteHandler(private val activity: OnBoardingActivity) {

    /**
     * A suspend operator, so callers invoke the handler directly as handler(route) from a
     * coroutine.
     */
    suspend operator fun invoke(route: NavigationRoute) {
        // Any route type not matched below is ignored without navigating.
        if (route is OnboardingNavigationRoute.RestartOnboarding) {
            activity.restartActivity()
        } else if (route is OnboardingNavigationRoute.GotoMainActivity) {
            activity.goToMainActivity(route.showGallery)
        } else if (route is OnboardingNavigationRoute.SkipMultiOnboarding) {
            activity.goToDeviceType()
        } else if (route is OnboardingNavigationRoute.GotoChangeWifiDirectPassword) {
            // The second argument is hard-coded to false on this path.
            activity.goToChangeWiFiDirectPassword(route.device, false)
        } else if (route is OnboardingNavigationRoute.GotoSharePermission) {
            // A null bundle is replaced by an empty Bundle, so goToSharePermission never receives
            // null.
            activity.goToSharePermission(route.dorvonixDevice, route.bundle ?: Bundle())
        } else if (route is OnboardingNavigationRoute.GoToAddMorePanels) {
            // Only the route's deviceUuid is forwarded.
            activity.goToAddMorePanels(route.deviceUuid)
        }
    }
}
