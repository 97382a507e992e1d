/*
 * Collects the discovered-device flow and passes each device pair to a new
 * DeviceDiscoveredCheckedHandler.
 */
package com.android.app.ui.view.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectDeviceDiscoveredChecked(private val activity: OnBoardingActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler still running when the next pair arrives.
        activity.viewModel.deviceDiscoveredCheckedFlow.collectLatest { devicePair ->
            DeviceDiscoveredCheckedHandler(activity)(devicePair)
        }
    }
}
