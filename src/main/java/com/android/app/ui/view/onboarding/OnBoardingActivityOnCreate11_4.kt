package com.android.app.ui.view.onboarding

import kotlinx.coroutines.CoroutineScope

internal class OnBoardingActivityOnCreate11_4(private val activity: OnBoardingActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Plain collect, so each emission is handled fully before the next one.
        activity.viewModel.continueOnboardingAfterMulti.collect(
            OnBoardingActivityOnCreate11_4_1(
                activity
            )
        )
    }
}
