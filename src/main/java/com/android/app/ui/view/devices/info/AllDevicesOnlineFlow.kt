/*
 * Turns each list of device and summary pairs from the source flow into one Boolean, true unless
 * some summary reports its device offline.
 */
package com.android.app.ui.view.devices.info

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllDevicesOnlineFlow(
    private val source: Flow<List<Pair<DorvonixDeviceEntity, DeviceSummaryEntity?>>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A pair with a null summary counts as online, and an empty list emits true.
        source.collect { list ->
            collector.emit(list.all { it.second?.status != DeviceStatus.OFFLINE })
        }
    }
}
