/*
 * Applies a multiple-onboarding check result: it stores the device list on the activity, then
 * opens the plus flow or the existing-device path.
 */
package com.android.app.ui.view.onboarding

import com.dorvonix.models.onboading.OnboardingPlusData

internal class MultipleOnboardingCheckHandler(private val activity: OnBoardingActivity) {

    suspend operator fun invoke(plusData: OnboardingPlusData) {
        activity.availableDevices = plusData.availableDevices.toMutableList()
        // The device list is already stored here, whichever branch runs.
        if (plusData.hasMultiPlus) {
            activity.gotoOnboardingPlus(plusData.plusDevicesList)
        } else {
            activity.goToExistingDevice()
        }
    }
}
