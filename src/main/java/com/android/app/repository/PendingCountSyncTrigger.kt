/*
 * For each pending count emitted, decides whether to start an installations sync. It syncs only
 * when the trigger is enabled, the count has reached the data source's threshold, and the sync
 * status is error, completed or none.
 */
package com.android.app.repository

import com.android.app.entity.sync.SyncStatus

import kotlinx.coroutines.flow.FlowCollector

internal class PendingCountSyncTrigger(private val syncRepository: SyncInstallationsRepositoryImpl) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        syncRepository.logRepository.tag("sync").i("sync: createTriggerQueryFlows $value")
        syncRepository.logRepository.tag("sync")
            .i("sync: syncStatusDataSource.getCountStartTriggerSync()  ${syncRepository.syncStatusDataSource.getCountStartTriggerSync()}")

        syncRepository.logRepository.tag("sync")
            .i("sync: createTriggerQueryFlows is enabled: ${syncRepository.syncTriggerEnabled}")

        if (!syncRepository.syncTriggerEnabled) {
            return
        }
        val count = syncRepository.syncStatusDataSource.getCountStartTriggerSync()
        // A count below the threshold waits. For example, with a threshold of 5, a value of 4
        // returns here and a value of 5 goes on.
        if (value < count) {
            return
        }
        val status = syncRepository.syncStatusDataSource.getSyncStatus()
        syncRepository.logRepository.tag("sync").i("sync: STATUS QUERY  status  $status")
        // Any SyncStatus other than these three returns without calling syncData.
        when (status) {
            is SyncStatus.SyncError -> {
                syncRepository.syncData()
                return
            }

            is SyncStatus.Completed -> {
                syncRepository.syncData()
                return
            }

            is SyncStatus.None -> {
                syncRepository.syncData()
                return
            }

            else -> return
        }
    }
}
