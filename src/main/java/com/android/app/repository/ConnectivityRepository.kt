/*
 * Offers network state as a one-off ConnectivityStatus read or as a StateFlow holding the latest
 * value.
 */
package com.android.app.repository

import kotlinx.coroutines.flow.StateFlow

interface ConnectivityRepository {
    enum class ConnectivityStatus {
        Available, Unavailable, Lost, Losing
    }

    fun getCurrentConnectivityStatus(): ConnectivityStatus
    fun listenToCurrentConnectivityStatus(): StateFlow<ConnectivityStatus>
}
