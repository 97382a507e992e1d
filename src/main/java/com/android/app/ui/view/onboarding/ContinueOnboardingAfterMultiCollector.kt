/*
 * Restarts the per-device walk after the multiple-device step by replacing the activity's device
 * list and starting from its first entry.
 */
package com.android.app.ui.view.onboarding

import com.dorvonix.models.onboading.ContinueRetailOnboardingData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ContinueOnboardingAfterMultiCollector(private val activity: OnBoardingActivity) :
    FlowCollector<ContinueRetailOnboardingData> {

    override suspend fun emit(value: ContinueRetailOnboardingData) {
        Timber.tag("onboardingmultiple").d("continueOnboardingAfterMulti " + value.availableDevices)
        // toMutableList makes a new list, so later edits on the activity leave
        // value.availableDevices unchanged.
        activity.availableDevices = value.availableDevices.toMutableList()
        // The counter is reset before goToNextDevice so the walk starts at index zero.
        activity.currentDeviceCount = 0
        activity.goToNextDevice()
    }
}
