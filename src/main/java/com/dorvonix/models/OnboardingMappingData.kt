/*
 * Pairs a device entity with a flag telling whether the mapping step may be skipped.
 */
package com.dorvonix.models

import com.android.app.entity.DorvonixDeviceEntity

data class OnboardingMappingData(
    val canSkipMapping: Boolean,
    val device: DorvonixDeviceEntity
)
