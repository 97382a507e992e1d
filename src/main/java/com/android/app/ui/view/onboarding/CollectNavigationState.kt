/*
 * Watches the view model's navigation state and passes each route to OnboardingRouteHandler.
 */
package com.android.app.ui.view.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectNavigationState(private val activity: OnBoardingActivity) {

    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        // collectLatest drops the handling of an older route once a newer route arrives.
        activity.viewModel.navigationState.collectLatest { route ->
            OnboardingRouteHandler(activity)(route)
        }
    }
}
