/*
 * Repeatedly pings every device of one installation and publishes the growing summary cache
 * through the producer channel until the channel is closed for sending. Each pass loads the
 * installation's devices, moves the selected object to the front and pings all devices
 * concurrently. Each result is merged into the shared `cacheLocalSummary` and a snapshot is sent
 * at once. Passes are paced to start about ten seconds apart.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun ProducerScope<Map<String, DeviceSummaryEntity>>.allDevicesPingForCache(
    dataSource: DevicePingDataSourceImpl,
    installationUuid: String?
) {
    while (!isClosedForSend) {
        if (dataSource.isPaused.value) {
            Timber.tag("DevicePingDS").v("Ping is paused...")
            delay(1000)
            continue
        }
        // The uuid is a parameter fixed for this call, so a null value keeps the loop idling in
        // one-second steps.
        if (installationUuid == null) {
            delay(1000)
            continue
        }
        Timber.tag("DevicePingDS").v("Current installation: $installationUuid")
        val startTime = System.currentTimeMillis()
        val allInstallationObjects =
            dataSource.installationLocalDataSource
                .getInstallationObjectsByInstallationUuidNoFlow(installationUuid)
        val allDevices: List<DorvonixDeviceEntity> = allInstallationObjects.map {
            it.device
        }

        val selectedObjectUuid =
            dataSource
                .userLocalDataSource
                .getSelectedObjectUuidForSelectedInstallation()

        // The selected object is pinged first
        val sortedDevices = if (selectedObjectUuid.isNullOrBlank()) allDevices
        else
            allDevices.sortedWith { a, b ->
                when {
                    // A case-insensitive match on the selected uuid sorts first; `sortedWith` is
                    // stable, so the other devices keep their stored order.
                    a.uuid.equals(selectedObjectUuid, true) -> -1
                    b.uuid.equals(selectedObjectUuid, true) -> 1
                    else -> 0
                }
            }

        sortedDevices.map { device ->
            async {
                val runtimeEnabled = dataSource.preferencesDataSource.isRuntimeControlEnabled()
                val map = dataSource.getSummaryHashMapByDevice(device, runtimeControlEnabled = runtimeEnabled)
                // The lock makes the merge and the snapshot one step, so each sent map holds every
                // earlier result. `toMap` sends a copy rather than the live cache. `trySend` does
                // not suspend.
                synchronized(dataSource.cacheLocalSummary) {
                    dataSource.cacheLocalSummary.putAll(map)
                    trySend(dataSource.cacheLocalSummary.toMap()) // Send update progressively
                }
            }
        }.awaitAll()
        val endTime = System.currentTimeMillis()
        val elapsedTime = endTime - startTime
        Timber.tag("DevicePingDS").v("All pings: ${dataSource.cacheLocalSummary.entries.map { "${it.key} -> ${it.value.status}" }}")
        // Delay to control loop frequency
        val delayTime = 10000 - elapsedTime.coerceAtMost(10000)
        delay(delayTime)
    }
}
