/*
 * Declares the operations for reading and changing a device's network setup: network status,
 * network config, network scans, the access point password and the station network. Every method
 * suspends and returns a TResult with an ErrorResponse on failure. The methods that change
 * settings yield a DeviceCodeEntity on success.
 */
package com.dorvonix.repository

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.NetworksStatusEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

interface DeviceNetworkConfigRepository {

    /**
     * Takes the older DorvonixDeviceEntity; getNetworkStatus covers the same call for
     * DorvonixNetworkDevice.
     */
    @Deprecated("REWORK: USE METHOD WITH DorvonixNetworkDevice")
    suspend fun networkStatus(device: DorvonixDeviceEntity): TResult<NetworksStatusEntity, ErrorResponse>

    /**
     * Same result type as the deprecated networkStatus, but it takes a DorvonixNetworkDevice
     * instead of a DorvonixDeviceEntity.
     */
    suspend fun getNetworkStatus(device: DorvonixNetworkDevice): TResult<NetworksStatusEntity, ErrorResponse>

    suspend fun setNetworkConfig(
        device: DorvonixNetworkDevice,
        data: NetworksStatusEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse>

    suspend fun startNetworkScan(device: DorvonixNetworkDevice): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Scan results come back as a plain list of strings, not as structured entities.
     */
    suspend fun getNetworkScanResults(device: DorvonixNetworkDevice): TResult<List<String>, ErrorResponse>

    suspend fun setAPPassword(
        device: DorvonixNetworkDevice,
        password: String,
    ): TResult<DeviceCodeEntity, ErrorResponse>

    /**
     * Besides the SSID and password, callers must also pass the firmware version string and the
     * isMusic flag.
     */
    suspend fun setStationNetwork(
        device: DorvonixNetworkDevice,
        firmwareVersion: String,
        isMusic: Boolean,
        ssid: String,
        password: String,
    ): TResult<DeviceCodeEntity, ErrorResponse>
}
