/*
 * Declares the cloud calls for a device identified by its MAC address: fetching its configuration
 * as an entity, and renaming it with a result value that carries any error.
 */
package com.android.app.datasource

import com.android.app.entity.device.DeviceConfigurationEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.installations.InstallationDeviceRemote
import com.dorvonix.entities.responses.TResult

interface DeviceCloudDataSource {
    suspend fun getDeviceConfiguration(deviceMac: String): DeviceConfigurationEntity

    suspend fun renameDevice(
        name: String,
        macaddress: String,
    ): TResult<InstallationDeviceRemote, ErrorResponse>
}
