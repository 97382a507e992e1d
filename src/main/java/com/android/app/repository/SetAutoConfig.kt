/*
 * Hands a device's auto-config request to the remote data source and returns its TResult
 * unchanged.
 */
package com.android.app.repository

import com.android.app.entity.DeviceCodeEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.responses.TResult

/**
 * The connectToNetwork flag is forwarded untouched.
 */
internal suspend fun DeviceRepositoryImpl.setAutoConfig(
    device: DorvonixNetworkDevice,
    authToken: String,
    connectToNetwork: Boolean
): TResult<DeviceCodeEntity, ErrorResponse> = deviceRemoteDataSource.setAutoConfig(device, authToken, connectToNetwork)
