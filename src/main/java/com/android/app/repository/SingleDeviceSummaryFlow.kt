/*
 * Adapts an upstream flow of connection maps into a flow of one device's summary, taking the map
 * entry for its mac or else the cached ping summary.
 */
package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SingleDeviceSummaryFlow(
    private val flow: Flow<Any?>,
    private val entity: DorvonixDeviceEntity?,
    private val repository: DeviceRepositoryImpl
) : Flow<DeviceSummaryEntity> {
    override suspend fun collect(collector: FlowCollector<DeviceSummaryEntity>) {
        flow.collect(SingleDeviceSummaryCollector<Any?>(collector, entity, repository))
    }
}
