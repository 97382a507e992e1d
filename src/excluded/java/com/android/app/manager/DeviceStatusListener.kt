/*
 * Receives a device status reply or failure code; both callbacks default to no-ops.
 */
package com.android.app.manager

import blufi.espressif.response.BlufiStatusResponse

interface DeviceStatusListener {
    fun onDeviceStatusResponse(response: BlufiStatusResponse) = Unit
    fun onDeviceStatusFailed(code: Int) = Unit
}
