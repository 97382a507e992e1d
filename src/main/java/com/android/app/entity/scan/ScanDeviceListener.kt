/*
 * Callback for reporting a discovered device entity; the argument is nullable.
 */
package com.android.app.entity.scan

import com.android.app.entity.DorvonixDeviceEntity

interface ScanDeviceListener {
    fun onDeviceFound(dorvonixDevice: DorvonixDeviceEntity?)
}
