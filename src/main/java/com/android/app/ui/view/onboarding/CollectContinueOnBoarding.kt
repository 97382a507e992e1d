package com.android.app.ui.view.onboarding

internal class CollectContinueOnBoarding(private val activity: OnBoardingActivity) {

    suspend operator fun invoke() {
        // collect suspends until the flow completes, handing every pair to
        // ContinueOnBoardingCollector.
        activity.viewModel.continueOnBoardingFlow.collect(
            ContinueOnBoardingCollector(
                activity
            )
        )
    }
}
