package com.dorvonix.core.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The DeviceSyncBroadcast is an implementation of the [BroadcastReceiver] abstract class.
 */
class DeviceSyncBroadcast : BroadcastReceiver() {
    /**
     * A null context enqueues nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { DevicesSyncService.start(it) }
    }
}
