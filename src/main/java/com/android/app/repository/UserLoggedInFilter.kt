/*
 * Wraps a connectivity status flow so that each collection forwards values only while the
 * repository reports a logged-in user.
 */
package com.android.app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLoggedInFilter(
    private val flow: Flow<ConnectivityRepository.ConnectivityStatus>,
    private val syncRepository: SyncInstallationsRepositoryImpl
) :
    Flow<ConnectivityRepository.ConnectivityStatus> {
    override suspend fun collect(collector: FlowCollector<ConnectivityRepository.ConnectivityStatus>) {
        // Each collection gets its own collector, and that collector checks the login state again
        // for every value.
        flow.collect(UserLoggedInFilterCollector(collector, syncRepository))
    }
}
