/*
 * Bundles a device's LED mode, timer, music, filters and status; installationId may be null.
 */
package com.android.app.entity

data class DeviceSummaryEntity(
    val ledMode: DeviceLedModeEntity,
    val timer: DeviceTimerEntity,
    val music: DeviceMusicEntity,
    val filters: List<DeviceFilterEntity>,
    val status: DeviceStatus,
    val installationId: Int? = null
)
