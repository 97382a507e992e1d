/*
 * Finishes configuration by running the post-password-change use case with the device's MAC
 * address, host address and network mode, then posts its result.
 */
package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import timber.log.Timber

internal suspend fun OnBoardingViewModel.runFinishConfiguration(device: DorvonixDeviceEntity) {
    Timber.tag("OnboardingViewModel")
        .d("finishConfiguration: device=$device, uuid=${device.uuid}, hostAddress=${device.hostAddress}")
    with(device) {
        // A null or blank host address skips the use case and posts false.
        val finished = hostAddress.takeIf { !it.isNullOrBlank() }?.let {
            updateDeviceAfterChangePasswordUseCase.execute(
                macAddress,
                it,
                networkMode ?: NetworkModeEntity.SOFTAP
            )
        } ?: false

        finishConfigurationLiveData.postValue(finished)
    }
}
