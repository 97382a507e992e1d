/*
 * Throwable whose message names the device MAC and the missing installation-UUID key.
 */
package com.android.app

import com.android.app.Constants.Installation

class DeviceStoreDoesNotHaveInstUUID(deviceMac: String) :
    Throwable("Internal store for $deviceMac does not contain '${Installation.KEY_DEVICE_STORE_INSTALLATION_UUID}' key")
