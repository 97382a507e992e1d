package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks the summary of [entity] out of each emitted connection map, falling back to the
 * cached ping summary when the map has no entry for the device.
 */
public class SingleDeviceSummaryCollector<T>(
    private val collector: FlowCollector<DeviceSummaryEntity>,
    private val entity: DorvonixDeviceEntity?,
    private val repository: DeviceRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        var macData: DeviceSummaryEntity? = null
        // The unchecked cast throws ClassCastException on a non-map value; a null entity makes the
        // lookup use the null key.
        macData = (value as Map<String, DeviceSummaryEntity>)[entity?.macAddress]
        if (macData == null) {
            // Reached only when the map has no entry, so a live map value always wins over the
            // cached ping summary.
            macData = repository.devicePingDataSource.getDeviceSummaryCached(entity?.macAddress ?: "")
        }
        collector.emit(macData)
    }
}
