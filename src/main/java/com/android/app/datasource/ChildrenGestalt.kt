/*
 * Looks up the device's summary by MAC address in the parent's map (null when absent) and passes
 * it to `getSummaryChildren` to build the child's keyed summary.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

internal suspend fun childrenGestalt(
    dataSource: DevicePingDataSourceImpl,
    device: DorvonixDeviceEntity,
    parent: Pair<DeviceSummaryEntity, Map<String, DeviceSummaryEntity>>,
    runtimeControlEnabled: Boolean
): Pair<String, DeviceSummaryEntity> {
    val deviceSummary =
        parent.second[device.macAddress]
    return dataSource.getSummaryChildren(
        device,
        deviceSummary,
        runtimeControlEnabled
    )
}
