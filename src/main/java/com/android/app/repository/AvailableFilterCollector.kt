/*
 * Forwards a connectivity status to the wrapped collector only when it equals Available.
 */
package com.android.app.repository

import kotlinx.coroutines.flow.FlowCollector

class AvailableFilterCollector(
    private val collector: FlowCollector<ConnectivityRepository.ConnectivityStatus>
) : FlowCollector<ConnectivityRepository.ConnectivityStatus> {

    override suspend fun emit(value: ConnectivityRepository.ConnectivityStatus) {
        // Any other status is dropped, not buffered, so downstream sees nothing until the next
        // Available value.
        if (value == ConnectivityRepository.ConnectivityStatus.Available) {
            collector.emit(value)
        }
    }
}
