package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.ext.isGroup
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps only the connection entries that belong to the objects of the given installation:
 * groups are matched by uuid, single devices by the mac of their first device.
 */
public class InstallationConnectionsCollector<T>(
    private val collector: FlowCollector<Map<String, DeviceSummaryEntity>>,
    private val repository: DeviceRepositoryImpl,
    private val installationId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val connections = value as Map<String, DeviceSummaryEntity>
        // The objects are reloaded on every emission, so installation changes apply from the next
        // connection map.
        val list = repository.installationLocalDataSource.getObjectsMinimalWithDevices(installationId)
        val devicesAndObjects = mutableListOf<String>()
        for (devices in list) {
            if (devices.isGroup()) {
                devicesAndObjects.add(devices.uuid)
            } else {
                // A non-group object with no devices adds an empty-string key rather than being
                // skipped.
                devicesAndObjects.add(devices.devices.firstOrNull()?.mac ?: "")
            }
        }
        val devicesMap = mutableMapOf<String, DeviceSummaryEntity>()
        for (map in connections.entries) {
            // contains on a list is linear, so filtering costs connections times objects.
            if (devicesAndObjects.contains(map.key)) devicesMap[map.key] = map.value
        }
        // Emitted even when empty, giving one map per upstream value.
        collector.emit(devicesMap)
    }
}
