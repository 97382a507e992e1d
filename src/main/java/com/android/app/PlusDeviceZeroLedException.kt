/*
 * Throwable carrying the device, with a message calling it a Plus device with zero LEDs.
 */
package com.android.app

import com.android.app.entity.DorvonixDeviceEntity

class PlusDeviceZeroLedException(
    val device: DorvonixDeviceEntity
) : Throwable("Plus device with zero led macAddress ${device.macAddress}")
