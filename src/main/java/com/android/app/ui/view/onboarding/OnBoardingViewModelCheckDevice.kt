/*
 * Routes a chosen device either to setup, by posting it with its restored flag, or to the
 * music-device-exists signal.
 */
package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity

internal suspend fun OnBoardingViewModel.runCheckDevice(
    deviceEntity: DorvonixDeviceEntity,
    restoredDevice: Boolean
) {
    if (deviceEntity.isDorvonixMusic) {
        // Only one music device may be onboarded
        val device = deviceRepository.getDorvonixMusic()

        if (device != null) {
            // Setup is not posted in this case, so the UI must react to this flag alone.
            musicDeviceAlreadyExists.postValue(true)
        } else navigateToSetupLiveData.postValue(deviceEntity to restoredDevice)
    } else navigateToSetupLiveData.postValue(deviceEntity to restoredDevice)

}
