package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity

internal class DeviceDiscoveredCheckedHandler(private val activity: OnBoardingActivity) {

    suspend operator fun invoke(devicePair: Pair<DorvonixDeviceEntity, Boolean>) {
        val device = devicePair.first
        val isNew = devicePair.second
        // Pairs whose flag is false are dropped without touching the list.
        if (isNew) {
            // Locking the list makes the duplicate check and add one step for any code locking
            // this same list.
            synchronized(activity.availableDevices) {
                // A device already listed under the same BSSID ends the scan instead of being added again
                if (activity.availableDevices.none { it.deviceBssid == device.deviceBssid }) {
                    activity.availableDevices.add(device)
                } else {
                    activity.scanFinished = true
                }
            }
        }
    }
}
