/*
 * Throwable whose message embeds the given MAC and which keeps a type for callers.
 */
package com.android.app

class DeviceStoredAndCantAddInInstallation(
    deviceMac: String, val type: CantAddDeviceStoredUUid,
) : Throwable("Internal store for $deviceMac 'instUUID' and is my installation")
