/*
 * Decides whether the user must change a device's access-point password. It posts a triple of that
 * verdict, the final-step flag and the device; the device is null when the status call fails or
 * the mode check skips the call. The stored mode filters first, and the mode reported by the
 * device then decides.
 */
package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.dorvonix.entities.responses.TResult
import kotlin.Triple
import timber.log.Timber

internal suspend fun OnBoardingViewModel.runCheckIsToUpdatePassword(
    deviceEntity: DorvonixDeviceEntity,
    isFinalStep: Boolean
) {
    // Only devices in soft-AP or mixed mode (or with unknown mode) may need a password change
    if (
        deviceEntity.networkMode == null || deviceEntity.networkMode == NetworkModeEntity.SOFTAP || deviceEntity.networkMode == NetworkModeEntity.MIXED
    ) {
        when (val result = deviceNetworkConfigRepository.networkStatus(deviceEntity)) {
            is TResult.Failure -> {
                Timber.tag("OnboardingViewModel").e("checkIsToUpdatePassword failed")
                changePasswordStatus.postValue(Triple(false, isFinalStep, null))
            }

            is TResult.Success -> {
                val passwordChanged =
                    result.value.ap?.passwordChanged ?: 0
                val networkModeFromDevice = result.value.mode
                // Only an unknown stored mode is filled in; a known stored mode is never
                // overwritten.
                if (deviceEntity.networkMode == null && networkModeFromDevice != null) {
                    deviceEntity.networkMode = networkModeFromDevice
                }
                // The reported mode decides here, so a device stored with a null mode that reports
                // any other mode gets false.
                if (
                    (networkModeFromDevice == NetworkModeEntity.SOFTAP || networkModeFromDevice == NetworkModeEntity.MIXED) &&
                    passwordChanged == 0
                ) {
                    changePasswordStatus.postValue(Triple(true, isFinalStep, deviceEntity))
                } else {
                    changePasswordStatus.postValue(Triple(false, isFinalStep, deviceEntity))
                }
            }
        }
    } else {
        changePasswordStatus.postValue(Triple(false, isFinalStep, null))
    }
}
