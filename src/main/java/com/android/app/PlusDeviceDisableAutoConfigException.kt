/*
 * Throwable carrying the device whose auto-config disable failed, with its MAC address in the
 * message.
 */
package com.android.app

import com.android.app.entity.DorvonixDeviceEntity

class PlusDeviceDisableAutoConfigException(
    val device: DorvonixDeviceEntity
) : Throwable("Disable Autoconfig failed, after retry 3 times on device macAddress ${device.macAddress}. Blocking operation")
