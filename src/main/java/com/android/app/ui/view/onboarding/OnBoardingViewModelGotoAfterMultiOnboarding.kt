/*
 * Maps the integer result of the multi-onboarding step to a navigation route by matching it
 * against the NextOnboarding values in order. A value that matches none of them emits nothing.
 */
package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.models.NextOnboarding
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import com.dorvonix.models.onboading.ContinueRetailOnboardingData

internal suspend fun OnBoardingViewModel.runGotoAfterMultiOnboarding(
    value: Int,
    selectedItems: List<DorvonixDeviceEntity>
) {
    if (value == NextOnboarding.ONBOARDED.value) {
        _navigationState.emit(OnboardingNavigationRoute.GotoMainActivity(false))
    } else if (value == NextOnboarding.RESTRART_ONBOARDING.value) {
        _navigationState.emit(OnboardingNavigationRoute.RestartOnboarding)
    } else if (value == NextOnboarding.SKIP.value) {
        _navigationState.emit(OnboardingNavigationRoute.SkipMultiOnboarding)
    } else if (value == NextOnboarding.CONTINUE_ONBOARDING.value) {
        // Continuing keeps only the selected non-plus devices, so any plus devices chosen here are
        // dropped from the continuation data.
        _continueOnboardingAfterMulti.emit(
            ContinueRetailOnboardingData(
                selectedItems.filterNot { it.isPlus }
            )
        )
    }
}
