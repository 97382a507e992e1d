/*
 * Receives flag pairs from the continue-onboarding flow and continues setup for the activity's
 * current device only when the first flag is true.
 */
package com.android.app.ui.view.onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class ContinueOnBoardingCollector(private val activity: OnBoardingActivity) :
    FlowCollector<Pair<Boolean, Boolean>> {

    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val deviceStoreCheck = value.first
        val hasMultiPlus = value.second
        // A false first flag skips everything, so (false, true) does nothing.
        if (deviceStoreCheck) {
            activity.setupAfterDeviceStoreCheck(activity.currentDevice, hasMultiPlus)
        }
    }
}
