/*
 * Feeds the caller's collector (device, summary) pairs built from the given device's summary flow.
 */
package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun DeviceRepositoryImpl.selectedDeviceConnectionFlow(
    collector: FlowCollector<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>>,
    device: DorvonixDeviceEntity
) {
    // Every pair carries the same device argument; only the summary varies.
    collector.emitAll(emitStateForDevice(device).map { summary ->
        device to summary
    })
}
