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
        val objects = repository.installationLocalDataSource.getObjectsMinimalWithDevices(installationId)
        val keysInInstallation = mutableListOf<String>()
        for (dorvonixObject in objects) {
            if (dorvonixObject.isGroup()) {
                keysInInstallation.add(dorvonixObject.uuid)
            } else {
                // A non-group object with no devices adds an empty-string key rather than being
                // skipped.
                keysInInstallation.add(dorvonixObject.devices.firstOrNull()?.mac ?: "")
            }
        }
        val devicesMap = mutableMapOf<String, DeviceSummaryEntity>()
        for (entry in connections.entries) {
            // contains on a list is linear, so filtering costs connections times objects.
            if (keysInInstallation.contains(entry.key)) devicesMap[entry.key] = entry.value
        }
        // Emitted even when empty, giving one map per upstream value.
        collector.emit(devicesMap)
    }
}
