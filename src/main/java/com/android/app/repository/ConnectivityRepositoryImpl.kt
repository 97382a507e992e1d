/*
 * Polls the active network every five seconds on an IO coroutine that starts at construction. It
 * publishes Available only when the network reports both the internet and validated capabilities,
 * and Unavailable otherwise. Both getters read one shared MutableStateFlow, which holds
 * Unavailable until the first check finishes.
 */
package com.android.app.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ConnectivityRepositoryImpl(
    @ApplicationContext private val context: Context
) : ConnectivityRepository {

    companion object {
        private const val TAG = "ConnectivityRepository"
        /**
         * Re-check interval in milliseconds, so a change in connectivity can take up to five
         * seconds to show.
         */
        private const val ACTIVE_NET_CHECK_DELAY: Long = 5_000L
    }

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The scope has its own Job, and no code in this class cancels it, so the polling loop runs as
     * long as the scope lives.
     */
    private val connectivityScope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())

    private val _currentStatus: MutableStateFlow<ConnectivityRepository.ConnectivityStatus> =
        MutableStateFlow(ConnectivityRepository.ConnectivityStatus.Unavailable)

    /**
     * A missing active network or null capabilities falls through to false, so lack of information
     * counts as offline.
     */
    private fun checkActiveNetwork(): Boolean {
        connectivityManager.activeNetwork?.let { activeNetwork ->
            Timber.tag(TAG).v("Active Network: ${activeNetwork.networkHandle}")
            connectivityManager.getNetworkCapabilities(activeNetwork)?.run {
                val hasInternet = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                val hasValidatedInternet: Boolean =
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

                Timber.tag(TAG)
                    .v("Network ${activeNetwork.networkHandle} has Internet: $hasInternet")
                Timber.tag(TAG)
                    .v("Network ${activeNetwork.networkHandle} has Internet VALIDATED: $hasValidatedInternet")

                // Both flags are required: a network that claims INTERNET but has not been
                // validated by the system, such as one behind a captive portal, yields false.
                return hasInternet && hasValidatedInternet
            }
        }

        return false
    }

    private suspend fun observeConnectivity() {
        val activeNetHasInternet = checkActiveNetwork()
        var connectivityStatus = if (activeNetHasInternet) {
            ConnectivityRepository.ConnectivityStatus.Available
        } else {
            ConnectivityRepository.ConnectivityStatus.Unavailable
        }
        // Publishes the first result at once rather than after one interval; StateFlow skips
        // values equal to the current one, so an unchanged status does not wake collectors.
        _currentStatus.emit(connectivityStatus)

        // The loop has no exit condition and ends only when its coroutine is cancelled, for
        // example while suspended in delay.
        while (true) {
            Timber.tag(TAG).v("Active Network has Internet: $connectivityStatus")

            // Re-check the active network periodically
            delay(ACTIVE_NET_CHECK_DELAY)

            connectivityStatus = if (checkActiveNetwork()) {
                ConnectivityRepository.ConnectivityStatus.Available
            } else {
                ConnectivityRepository.ConnectivityStatus.Unavailable
            }
            _currentStatus.emit(connectivityStatus)
        }
    }

    init {
        connectivityScope.launch { observeConnectivity() }
    }

    /**
     * Non-suspending snapshot of the last emitted status, which is Unavailable before the first
     * check.
     */
    override fun getCurrentConnectivityStatus(): ConnectivityRepository.ConnectivityStatus =
        _currentStatus.value

    override fun listenToCurrentConnectivityStatus(): StateFlow<ConnectivityRepository.ConnectivityStatus> =
        _currentStatus
}
