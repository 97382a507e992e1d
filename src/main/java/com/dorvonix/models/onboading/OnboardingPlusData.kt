package com.dorvonix.models.onboading

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding

/**
 * A continuation of a onboarding with [DorvonixDeviceTypeEntity.DORVONIX_PLUS]
 */
data class OnboardingPlusData(
    val hasMultiPlus: Boolean,
    val availableDevices: List<DorvonixDeviceEntity>,
    val plusDevicesList: List<DeviceToOnboarding>
)
