/*
 * Declares cloud operations on one device: renaming it by MAC address and object UUID, and
 * fetching its configuration, which may be null.
 */
package com.android.app.repository

import com.android.app.entity.device.DeviceConfigurationEntity
import com.dorvonix.entities.responses.TwActionResponse

interface DeviceCloudRepository {
    suspend fun renameCloudDeviceByMacAddress(
        deviceName: String,
        macAddress: String,
        objectUuid: String
    ): TwActionResponse

    suspend fun getDeviceConfiguration(deviceMac: String): DeviceConfigurationEntity?
}
