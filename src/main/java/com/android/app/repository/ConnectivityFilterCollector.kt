package com.android.app.repository

import kotlinx.coroutines.flow.FlowCollector

class ConnectivityFilterCollector(
    private val collector: FlowCollector<ConnectivityRepository.ConnectivityStatus>,
    private val impl: SyncInstallationsRepositoryImpl
) : FlowCollector<ConnectivityRepository.ConnectivityStatus> {

    override suspend fun emit(value: ConnectivityRepository.ConnectivityStatus) {
        // Statuses that arrive while no user is logged in are dropped, not held for later.
        if (impl.userRepository.isUserLogged()) {
            collector.emit(value)
        }
    }
}
