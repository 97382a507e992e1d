/*
 * Reacts to connectivity broadcasts by starting a user sync once the phone has left the Dorvonix
 * network and internet is reachable again. If the app is in the background, it marks a sync as
 * pending instead. Its dependencies come from the Hilt singleton component through an entry point.
 * The flag is read first and only updated later in an asynchronous internet check. A broadcast
 * therefore acts on what earlier broadcasts recorded, and only while this receiver instance lives.
 */
package com.android.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.DorvonixApplication
import com.android.app.manager.network.WifiNetworkManager
import com.android.app.repository.UserRepository
import com.android.app.utils.doAsync
import com.dorvonix.utils.TUtils
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import timber.log.Timber

@StabilityInferred(parameters = 0)
class InternetConnectionChangeReceiver : BroadcastReceiver() {

    /**
     * Gives this receiver access to singleton bindings without field injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InternetConnectionChangeEntryPoint {
        fun userRepository(): UserRepository
        fun wifiNetworkManager(): WifiNetworkManager
    }

    /**
     * Set only while the phone is on the Dorvonix network; cleared only once it has left that
     * network and internet is reachable again.
     */
    private var wasConnectedToDorvonixNetwork = false

    override fun onReceive(context: Context, intent: Intent) {
        // Throws IllegalStateException if there is no application context.
        val app = context.applicationContext ?: throw IllegalStateException()
        val entryPoint: InternetConnectionChangeEntryPoint = EntryPointAccessors.fromApplication(app,
            InternetConnectionChangeEntryPoint::class.java)
        val userRepository = entryPoint.userRepository()
        val wifiNetworkManager = entryPoint.wifiNetworkManager()
        Timber.tag(TAG).d("ConnectionChanged was connected to dorvonix $wasConnectedToDorvonixNetwork")
        if (wasConnectedToDorvonixNetwork) {
            if (!DorvonixApplication.isBackground) {
                TUtils.isInternetAvailableAsync(isAvailable = {
                    if (it) {
                        doAsync(DorvonixApplication.getDefaultDispatcher()) {
                            // Skips the sync when one is already pending or no user is logged in.
                            if (!userRepository.isPendingSync() && userRepository.isUserLogged()) {
                                DorvonixApplication.handleSyncEvent(userRepository)
                            }
                        }
                    }
                })
            } else {
                // In the background, no internet check runs; the sync is only flagged for later.
                userRepository.setPendingSync(true)
            }
        }

        // Read now, so the callback acts on the network state at broadcast time rather than when
        // the check finishes.
        val isConnectingToDorvonix = wifiNetworkManager.isConnectedToDorvonixNetwork
        TUtils.isInternetAvailableAsync(isAvailable =  {
            // Leaving the Dorvonix network counts only once internet is reachable again
            if (!isConnectingToDorvonix and it) {
                wasConnectedToDorvonixNetwork = false
            } else if (isConnectingToDorvonix) {
                wasConnectedToDorvonixNetwork = true
            }
        })
        // Because the callback may not have run yet, this can still log the previous value.
        Timber.tag(TAG).d("ConnectionChanged connected to dorvonix $wasConnectedToDorvonixNetwork")
    }

    companion object {
        private const val TAG = "InternetConnectionChange"
    }
}
