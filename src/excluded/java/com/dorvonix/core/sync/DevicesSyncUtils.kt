/*
 * Schedules and cancels a repeating wake-up broadcast alarm, and runs one device send pass whose
 * callback says whether to try again. Both alarm helpers build the PendingIntent with request code
 * 0, so cancelling with an equal intent removes the scheduled alarm.
 */
package com.dorvonix.core.sync

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.util.TLog

import java.util.Calendar
import java.util.concurrent.TimeUnit

object DevicesSyncUtils {

    @JvmStatic
    fun scheduleBroadcast(ctx: Context, intent: Intent, time: Long, unit: TimeUnit) {
        val calendar = Calendar.getInstance()
        // Converts the period to milliseconds, e.g. 15 MINUTES gives 900000, used both as the
        // start offset and as the repeat interval.
        val time_ms = unit.toMillis(time)
        var start_time = calendar.timeInMillis
        // The calendar time is read first, so if the clock has moved on since, the first trigger
        // comes one full interval later; otherwise it fires at once.
        if (System.currentTimeMillis() > start_time)
        {
            start_time+= time_ms
        }

        val pIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        TLog.log(this, "SYNC_WORK Schedule alarm at timestamp: $start_time and repeat each ms: $time_ms")
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.setRepeating(AlarmManager.RTC_WAKEUP, start_time, time_ms, pIntent)
    }

    @JvmStatic
    fun unscheduleBroadcast(ctx: Context, intent: Intent) {
        val pIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        TLog.log(this, "SYNC_WORK Unscheduling alarm")
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.cancel(pIntent)
    }

    fun syncDevices(context: Context, callback: (isToRetry: Boolean) -> Unit) {
        if (DorvonixApplication.dataLayerInstance.isUserLogged())
        {
            DevicesSyncManager.sendDevices(context) {
                // retry while devices are still pending
                var values = DevicesManager.instance.getPendingDevices(context)
                // A null or empty pending list means false; any device still pending asks for a
                // retry.
                callback.invoke(!(values == null || values.isEmpty()))
            }
        }
        else {
            TLog.log(this, "SYNC_WORK devices send not possible, user not logged")
            // Not being logged in counts as a failed pass, so a retry is requested.
            callback.invoke(true)
        }
    }
}
