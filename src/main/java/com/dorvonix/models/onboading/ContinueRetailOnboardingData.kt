package com.dorvonix.models.onboading

import com.android.app.entity.DorvonixDeviceEntity

/**
 * A continuation of a retail onboarding from the device list.
 */
data class ContinueRetailOnboardingData(
    val availableDevices: List<DorvonixDeviceEntity>
)
