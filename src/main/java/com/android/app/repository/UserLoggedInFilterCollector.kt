/*
 * Forwards each connectivity status to the wrapped collector only if a user is logged in when that
 * value arrives.
 */
package com.android.app.repository

import kotlinx.coroutines.flow.FlowCollector

class UserLoggedInFilterCollector(
    private val collector: FlowCollector<ConnectivityRepository.ConnectivityStatus>,
    private val syncRepository: SyncInstallationsRepositoryImpl
) : FlowCollector<ConnectivityRepository.ConnectivityStatus> {

    override suspend fun emit(value: ConnectivityRepository.ConnectivityStatus) {
        // The check runs per emission, so a login or logout during collection changes which later
        // values pass; values dropped while logged out are not replayed.
        if (syncRepository.userRepository.isUserLogged()) {
            collector.emit(value)
        }
    }
}
