/*
 * Wraps a connectivity status flow so that collecting it passes only Available statuses
 * downstream; each collection collects the wrapped flow again.
 */
package com.android.app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvailableFilter(private val flow: Flow<ConnectivityRepository.ConnectivityStatus>) :
    Flow<ConnectivityRepository.ConnectivityStatus> {
    override suspend fun collect(collector: FlowCollector<ConnectivityRepository.ConnectivityStatus>) {
        // The downstream collector is wrapped, so filtering happens as each upstream value
        // arrives.
        flow.collect(AvailableFilterCollector(collector))
    }
}
