/*
 * Collects the view model's continueOnboardingAfterMulti flow, passing each value to a new
 * ContinueOnboardingAfterMultiCollector bound to the activity.
 */
package com.android.app.ui.view.onboarding

import kotlinx.coroutines.CoroutineScope

internal class CollectContinueOnboardingAfterMulti(private val activity: OnBoardingActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.continueOnboardingAfterMulti.collect(
            ContinueOnboardingAfterMultiCollector(
                activity
            )
        )
    }
}
