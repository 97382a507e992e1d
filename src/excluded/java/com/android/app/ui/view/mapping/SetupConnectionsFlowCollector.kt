/*
 * Turns each upstream emission, read as a map from MAC address to device summary, into one
 * DeviceStatus for the wrapped collector. A missing entry triggers a forced repository refresh,
 * with OFFLINE as the fallback.
 */
package com.android.app.ui.view.mapping

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class SetupConnectionsFlowCollector<T>(
    private val collector: FlowCollector<DeviceStatus>,
    private val device: DorvonixDeviceEntity,
    private val scope: CoroutineScope,
    private val model: MappingViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the Map type is checked at runtime, so an emission that is not a map throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val timerDeviceSummary = (value as Map<String, DeviceSummaryEntity>)[device.macAddress]
        var status = timerDeviceSummary?.status
        if (status == null) {
            val (_, summary) = model.deviceRepository.forceUpdateSummaryByDevice(device)
            status = summary?.status ?: DeviceStatus.OFFLINE
        }
        Timber.tag("MappingVM").d("init: device's connection is $status")
        collector.emit(status)
    }
}
