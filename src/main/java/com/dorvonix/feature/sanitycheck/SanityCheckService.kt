/*
 * Runs the sanity checks for the selected device once it is online, and only once per uuid.
 * setup() must be called to start. It combines the ping summary with the selected device in the
 * application scope. It then drops devices that are offline or already checked, and passes each
 * remaining one to runSanityCheck, which records the uuid and logs the outcome.
 */
package com.dorvonix.feature.sanitycheck

import com.android.app.datasource.DevicePingDataSource
import com.android.app.di.ApplicationScope
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.ext.FlowExt
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn

@Singleton
class SanityCheckService @Inject constructor(
    @ApplicationScope
    private val externalScope: CoroutineScope,
    private val deviceRepository: DeviceRepository,
    private val sanityCheckRepository: SanityCheckRepository,
    private val logRepository: LogRepository,
    private val devicePingDataSource: DevicePingDataSource,
) {
    private suspend fun runSanityCheck(value: DorvonixDeviceEntity) {
        // The uuid is recorded before the checks run, so a device whose checks fail is not
        // retried.
        sanitizedObjects += value.uuid

        val results = sanityCheckRepository.sanityCheck(twObject = value)
        // A single failed Result marks the whole check as failed; the two branches differ only in
        // the log message.
        val areThereFailedOperations = results.any { it.isFailure }
        if (!areThereFailedOperations) {
            logRepository
                .tag(TAG)
                .i("Sanity check successful for object ${value.objectName} - ${value.uuid}")
        } else {
            logRepository
                .tag(TAG)
                .i("Sanity check failed for object ${value.objectName} - ${value.uuid}")
        }
    }

    fun setup() {
        logRepository.tag(TAG).d("Setup")
        with(FlowExt) {
            devicePingDataSource
                .cacheLocalSummaryFlow
                .distinctUntilChangedBy { it.values.toList() }
                .combine(deviceRepository.getSelectedObject().filterNotNull()) { objectFlows, dorvonixDeviceEntity ->
                    dorvonixDeviceEntity to (objectFlows[dorvonixDeviceEntity.macAddress]?.status == DeviceStatus.ONLINE)
                }
                .filter { (dorvonixDeviceEntity, isOnline) ->
                    !sanitizedObjects.contains(dorvonixDeviceEntity.uuid) && isOnline
                }
                .onEachAsync(externalScope) { (dorvonixDeviceEntity, _) -> runSanityCheck(dorvonixDeviceEntity) }
                .launchIn(externalScope)
        }
    }

    /**
     * Uuids are only ever added here, never removed, for the life of this instance.
     */
    private val sanitizedObjects = mutableSetOf<String>()

    companion object {
        private const val TAG = "SanityCheckService"
    }
}
