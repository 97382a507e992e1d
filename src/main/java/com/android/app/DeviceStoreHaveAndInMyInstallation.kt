/*
 * Throwable whose message names the device MAC and the installation-UUID key, and which exposes a
 * public type property.
 */
package com.android.app

import com.android.app.Constants.Installation

class DeviceStoreHaveAndInMyInstallation(
    deviceMac: String,
    val type: CantAddDeviceStoredUUid,
) :
    Throwable("Internal store for $deviceMac '${Installation.KEY_DEVICE_STORE_INSTALLATION_UUID}' and is my installation")
