package com.android.app.ui.view.main

import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.models.navigation.NavigationRoute

private suspend fun MainMenuActivity.handleRoute(route: NavigationRoute) {
    // Every other route type is ignored; only onboarding starts an activity.
    if (route is NavigationRoute.GotoOnboardingActivity)
        startActivity(OnBoardingActivity.getCallingIntent(applicationContext, route.deviceId))
}
