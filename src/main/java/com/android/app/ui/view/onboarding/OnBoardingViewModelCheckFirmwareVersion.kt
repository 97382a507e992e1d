/*
 * Fills in a device's firmware version from the repository when blank. It then posts the device
 * with true, or with false after logging any thrown error.
 */
package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity
import timber.log.Timber

internal suspend fun OnBoardingViewModel.runCheckFirmwareVersion(deviceEntity: DorvonixDeviceEntity) {
    try {
        // Ask the device only when no firmware version is known yet
        if (deviceEntity.firmwareVersion.isEmpty()) {
            // A null reply is stored as an empty string, so a later call queries the device again.
            deviceEntity.firmwareVersion = deviceRepository.getFirmwareVersion(deviceEntity).orEmpty()
        }

        firmwareCheckedLiveData.postValue(deviceEntity to true)
    } catch (e: Throwable) {
        Timber.tag("OnboardingViewModel").e(e, "saveFirmwareVersion failed")
        firmwareCheckedLiveData.postValue(deviceEntity to false)
    }
}
