/*
 * Starts a data sync on the repository each time a connectivity status is emitted to it.
 */
package com.android.app.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivitySyncTrigger(private val syncRepository: SyncInstallationsRepositoryImpl) :
    FlowCollector<ConnectivityRepository.ConnectivityStatus> {
    /**
     * The status is only logged and never checked, so any filtering must happen upstream.
     */
    override suspend fun emit(value: ConnectivityRepository.ConnectivityStatus) {
        syncRepository.logRepository.tag("sync").i("sync: createTriggerConnectivity: $value")
        syncRepository.syncData()
    }
}
