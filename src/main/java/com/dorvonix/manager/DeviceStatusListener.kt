/*
 * Device status callbacks; empty defaults let implementers override either.
 */
package com.dorvonix.manager

import blufi.espressif.response.BlufiStatusResponse

interface DeviceStatusListener {

    fun onDeviceStatusResponse(response: BlufiStatusResponse) {}

    fun onDeviceStatusFailed(code: Int) {}
}
