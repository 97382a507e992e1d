/*
 * Pairs a device entity with its summary, which may be null.
 */
package com.android.app.model

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

data class DeviceItemModel(
    val device: DorvonixDeviceEntity,
    val summary: DeviceSummaryEntity?
)
