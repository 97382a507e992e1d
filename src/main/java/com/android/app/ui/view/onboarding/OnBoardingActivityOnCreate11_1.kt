package com.android.app.ui.view.onboarding

internal class OnBoardingActivityOnCreate11_1(private val activity: OnBoardingActivity) {

    suspend operator fun invoke() {
        // collect suspends until the flow completes, handing every pair to
        // OnBoardingActivityOnCreate11_1_1.
        activity.viewModel.continueOnBoardingFlow.collect(
            OnBoardingActivityOnCreate11_1_1(
                activity
            )
        )
    }
}
