/*
 * Forwards each device summary into the caller's collector, tagged with the device it describes.
 */
package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun DeviceRepositoryImpl.musicDeviceConnectionFlow(
    collector: FlowCollector<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>>,
    device: DorvonixDeviceEntity
) {
    // emitAll suspends until the summary flow completes or is cancelled.
    collector.emitAll(emitStateForDevice(device).map { summary ->
        device to summary
    })
}
