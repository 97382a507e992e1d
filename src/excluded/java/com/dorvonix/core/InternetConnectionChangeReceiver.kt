package com.dorvonix.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorvonix.DorvonixApplication
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.isConnectedToDorvonixNetwork
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils

class InternetConnectionChangeReceiver : BroadcastReceiver() {
    private var wasConnectedToDorvonixNetwork = false
    override fun onReceive(context: Context, intent: Intent) {
        TLog.log(this, "ConnectionChanged was connected to dorvonix $wasConnectedToDorvonixNetwork")
        // Acts on the state saved by an earlier broadcast, before this one updates it.
        if (wasConnectedToDorvonixNetwork) {
            if (!DorvonixApplication.getInstance().isBackground) {
                TUtils.isInternetAvailableAsync { available ->
                    if (available) doAsync(
                        DorvonixApplication.getInstance().defaultDispatcher
                    ) {
                        val dataLayerInstance = DorvonixApplication.dataLayerInstance
                        // Skipped when a sync is already pending or no user is logged in.
                        if (!dataLayerInstance.isPendingSync && dataLayerInstance.isUserLogged) {
                            DorvonixApplication.getInstance().handleSyncEvent()
                        }
                    }
                }
            } else DorvonixApplication.dataLayerInstance.isPendingSync = true
        }
        val isConnectedToDorvonixNetwork = isConnectedToDorvonixNetwork(context)
        // Remember whether the device is on the Dorvonix network so the next change can trigger a sync
        TUtils.isInternetAvailableAsync { available ->
            if (!isConnectedToDorvonixNetwork && available) {
                // Cleared only once internet is reachable off the Dorvonix network; with no
                // internet the flag keeps its value, so a later change can still trigger the sync.
                wasConnectedToDorvonixNetwork = false
            } else if (isConnectedToDorvonixNetwork) {
                wasConnectedToDorvonixNetwork = true
            }
        }
        TLog.log(this, "ConnectionChanged connected to dorvonix $wasConnectedToDorvonixNetwork")
    }
}
