package com.dorvonix.core.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The DeviceSyncScheduleBroadcast is an implementation of the [BroadcastReceiver] abstract class.
 * Reschedules the device sync broadcast with the default interval.
 */
class DeviceSyncScheduleBroadcast : BroadcastReceiver() {
    /**
     * Reschedules with the 12-hour default; a null context leaves the schedule unchanged.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { DevicesSyncService.schedule(it) }
    }
}
