package com.android.app.datasource

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceLoginEntity
import com.android.app.entity.device.GestaltEntity

/**
 * Every call suspends. Only gestalt accepts a nullable device family; the rest require a String.
 */
interface DeviceAuthDataSource {
    suspend fun getToken(macAddress: String): String
    suspend fun gestalt(hostAddress: String, deviceFamily: DeviceFamilyEntity?): GestaltEntity
    suspend fun simpleGestalt(hostAddress: String, deviceFamily: String): GestaltEntity
    suspend fun login(hostAddress: String, deviceFamily: String, macAddress: String): DeviceLoginEntity
    suspend fun verify(hostAddress: String, deviceFamily: String, macAddress: String, token: String): DeviceCodeEntity
}
