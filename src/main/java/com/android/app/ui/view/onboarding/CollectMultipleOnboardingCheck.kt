/*
 * Collects the multiple-onboarding check flow and routes each value to
 * MultipleOnboardingCheckHandler.
 */
package com.android.app.ui.view.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectMultipleOnboardingCheck(private val activity: OnBoardingActivity) {

    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        // With collectLatest, a newer value cancels the handler still working on the previous one.
        activity.viewModel.multipleOnboardingCheck.collectLatest { plusData ->
            MultipleOnboardingCheckHandler(activity)(plusData)
        }
    }
}
