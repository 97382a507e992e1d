package com.android.app.repository

import com.android.app.entity.sync.SyncStatus

import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector(private val impl: SyncInstallationsRepositoryImpl) :
    FlowCollector<SyncStatus> {
    override suspend fun emit(value: SyncStatus) {
        impl.logRepository.tag("sync").i("sync:  createTriggerStatus  status  $value")
        // Queued changes are written to the database only after a sync reports Completed; None and
        // Started are just logged, and other statuses are ignored.
        when (value) {
            is SyncStatus.Completed -> {
                impl.logRepository.tag("sync").i("sync: createTriggerStatus ho")
                impl.queuesSyncDataSource.updateDbFromQueues()
                return;
            }

            is SyncStatus.None -> impl.logRepository.tag("sync").i("sync: createTriggerStatus none")

            is SyncStatus.Started -> impl.logRepository.tag("sync")
                .i("sync: createTriggerStatus started")

            else -> {}
        }
    }
}
