/*
 * Pairs a device entity with a flag saying whether mapping can be skipped.
 */
package com.android.app.models

import com.android.app.entity.DorvonixDeviceEntity

data class OnboardingMappingData(
    val canSkipMapping: Boolean,
    val device: DorvonixDeviceEntity
)
