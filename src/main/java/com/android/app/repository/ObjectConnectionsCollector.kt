/*
 * Narrows each emitted connection map to the entries keyed by a mac of the given object's devices,
 * re-reading those macs on every emission.
 */
package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import kotlinx.coroutines.flow.FlowCollector

/** Keeps only the connection entries whose mac belongs to the given object. */
public class ObjectConnectionsCollector<T>(
    private val collector: FlowCollector<Map<String, DeviceSummaryEntity>>,
    private val repository: DeviceRepositoryImpl,
    private val objectUuid: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val connections = value as Map<String, DeviceSummaryEntity>
        val allDevicesMacByObjectUuid = repository.devicesAndObjectsLocalDataSource.getAllDevicesMacByObjectUuid(objectUuid)
        val filteredConnections = mutableMapOf<String, DeviceSummaryEntity>()
        for (entry in connections.entries) {
            if (allDevicesMacByObjectUuid.contains(entry.key)) filteredConnections[entry.key] = entry.value
        }
        // This emits even when nothing matches: keys {A, B} with macs [C] yield an empty map.
        collector.emit(filteredConnections)
    }
}
