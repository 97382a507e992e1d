/*
 * Refreshes a device's LED positions and stored entry, optionally resets its mapping and saves a
 * layout, then saves the device through the sync manager and, on completion, triggers garbage
 * collection and reports success to the callback.
 */
package com.dorvonix.extension

import android.app.Activity
import android.content.Context

import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.gui.activity.base.BaseUi
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedStripHelper

fun BaseUi.recompileAllScriptsIfNeeded(context : Context, td : DorvonixDevice?, showLayout: Boolean = true, layout: String? = null, isToResetMapping : Boolean = false, callback: (Boolean) -> Unit) {
        //refresh xLed pos
        XLedStripHelper.getInstance().clearCache()
        XLedStripHelper.getInstance().getLedPosition(context, td)
        //refresh object to have latest updated eventually
        DevicesManager.instance.addOrUpdateNewDevice(td)
        DevicesManager.instance.saveDeviceList(context)

        if (isToResetMapping)
            LayoutManager.resetDeviceMapped(context, td)

        // The layout is saved only when both the layout text and the device are given.
        if (layout != null && td != null)
            LayoutManager.saveLayout(context, td, layout, null, false, null, false)

        // With a null device nothing is saved here and the callback is never invoked.
        if (td != null) {
            DevicesSyncManager.saveDorvonixDevice(context, td)
            {
                //refresh all scripts by garbage the simple cache
                DorvonixApplication.instance.triggerGarbageCollection()

                // The result is delivered only for an Activity context; other contexts get no
                // callback.
                if (context is Activity)
                    callback.invoke(true)
            }
        }
    }
