package com.android.app.repository

import com.android.app.entity.sync.SyncStatus

import kotlinx.coroutines.flow.FlowCollector

internal class QueryFlowsCollector(private val impl: SyncInstallationsRepositoryImpl) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        impl.logRepository.tag("sync").i("sync: createTriggerQueryFlows $value")
        impl.logRepository.tag("sync")
            .i("sync: syncStatusDataSource.getCountStartTriggerSync()  ${impl.syncStatusDataSource.getCountStartTriggerSync()}")

        impl.logRepository.tag("sync")
            .i("sync: createTriggerQueryFlows is enabled: ${impl.syncTriggerEnabled}")

        // The enabled flag is checked after logging, so disabled triggers still leave a log trace.
        if (!impl.syncTriggerEnabled) {
            return
        }
        val count = impl.syncStatusDataSource.getCountStartTriggerSync()
        // Values below the stored start count are ignored; equal or higher values may trigger a
        // sync.
        if (value < count) {
            return
        }
        val status = impl.syncStatusDataSource.getSyncStatus()
        impl.logRepository.tag("sync").i("sync: STATUS QUERY  status  $status")
        // A sync is started only from error, completed or none; any other status is left alone.
        when (status) {
            is SyncStatus.SyncError -> {
                impl.syncData()
                return
            }

            is SyncStatus.Completed -> {
                impl.syncData()
                return
            }

            is SyncStatus.None -> {
                impl.syncData()
                return
            }

            else -> return
        }
    }
}
