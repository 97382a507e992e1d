/*
 * Reacts to sync status updates by logging them and, once a sync completes, writing queued changes
 * into the database through the repository's queue data source.
 */
package com.android.app.repository

import com.android.app.entity.sync.SyncStatus

import kotlinx.coroutines.flow.FlowCollector

internal class QueuedChangesWriter(private val syncRepository: SyncInstallationsRepositoryImpl) :
    FlowCollector<SyncStatus> {
    override suspend fun emit(value: SyncStatus) {
        syncRepository.logRepository.tag("sync").i("sync:  createTriggerStatus  status  $value")
        // Only Completed touches the database; None and Started are just logged, and any other
        // status is ignored.
        when (value) {
            is SyncStatus.Completed -> {
                syncRepository.logRepository.tag("sync").i("sync: createTriggerStatus ho")
                // Runs inside emit, so the upstream emitter waits until the queued changes have
                // been applied.
                syncRepository.queuesSyncDataSource.updateDbFromQueues()
                return;
            }

            is SyncStatus.None -> syncRepository.logRepository.tag("sync").i("sync: createTriggerStatus none")

            is SyncStatus.Started -> syncRepository.logRepository.tag("sync")
                .i("sync: createTriggerStatus started")

            else -> {}
        }
    }
}
