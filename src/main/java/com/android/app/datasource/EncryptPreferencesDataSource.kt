/*
 * Declares storage of per-device authentication models and tokens. Models can be read as a whole
 * map or one device at a time, and tokens can be fetched by device entity or by MAC.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceAuthenticationEntity
import com.android.app.entity.DorvonixDeviceEntity

interface EncryptPreferencesDataSource {

    suspend fun getAuthModels(): Map<String, DeviceAuthenticationEntity>

    suspend fun getAuthModel(deviceId: String): DeviceAuthenticationEntity?

    suspend fun saveAuthModel(macAddress: String, authModel: DeviceAuthenticationEntity): Boolean

    suspend fun wipeAll()

    suspend fun getToken(device: DorvonixDeviceEntity): String?

    suspend fun getToken(macAddress: String): String?
}
