/*
 * Runs the device sync as a queued background job and manages the repeating broadcast that
 * triggers it. When DeviceSyncBroadcast is received it calls start, which enqueues work.
 * onHandleWork then passes a context to DevicesSyncUtils.syncDevices and, when the callback
 * reports false, calls unSchedule to stop the repeating broadcast. schedule and unSchedule build
 * the broadcast Intent the same way, and schedule cancels any earlier registration before
 * registering the new interval.
 */
package com.dorvonix.core.sync

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.SafeJobIntentService
import com.dorvonix.util.TLog
import java.util.concurrent.TimeUnit

/**
 * Job service that syncs the devices in the background and stops the
 * scheduled sync once all devices are synced.
 */
class DevicesSyncService : SafeJobIntentService() {
    private fun terminateWork(context: Context) {
        unSchedule(context)
    }

    override fun onHandleWork(intent: Intent) {
        // Falls back to the service itself when there is no application context, so the later !!
        // calls never see null.
        var application: Context? = applicationContext ?: this
        TLog.log(this, "$TAG started working")
        DevicesSyncUtils.syncDevices(application!!) { keepRunning: Boolean ->
            if (keepRunning) {
                TLog.log(this, "$TAG finishing work")
            } else {
                TLog.log(this, "$TAG aborting work since all devices are synced")
                terminateWork(application!!)
            }
        }
    }

    companion object {
        const val TAG = "SYNC_WORK"
        /**
         * Job id passed to enqueueWork; JobIntentService expects the same id for every enqueue of
         * this service class.
         */
        const val SERVICE_ID = 7
        var intent: Intent? = null

        /**
         * Enqueues a sync job.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DevicesSyncService::class.java)
            JobIntentService.enqueueWork(context, ComponentName(context, DevicesSyncService::class.java),
                    SERVICE_ID, intent)
        }

        /**
         * Schedules the repeating sync broadcast, replacing an earlier one.
         */
        @JvmStatic
        @JvmOverloads
        fun schedule(context: Context,
                     repeatInterval: Long = 12,
                     unit: TimeUnit = TimeUnit.HOURS) {
            val intent = Intent(context, DeviceSyncBroadcast::class.java)
            DevicesSyncUtils.unscheduleBroadcast(context, intent)
            DevicesSyncUtils.scheduleBroadcast(context, intent, repeatInterval, unit)
        }

        /**
         * Stops the scheduled sync broadcast.
         */
        @JvmStatic
        fun unSchedule(context: Context) {
            val intent = Intent(context, DeviceSyncBroadcast::class.java)
            TLog.log(this, "$TAG aborting work")
            DevicesSyncUtils.unscheduleBroadcast(context, intent)
        }
    }
}
