/*
 * Declares suspending device calls. getToken takes a MAC address and returns a nullable string.
 * verify, login and simpleGestalt target a host address and device family, and each returns a
 * nullable entity. verify also needs a MAC address and token, and login also needs a MAC address.
 */
package com.dorvonix.data

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceLoginEntity
import com.android.app.entity.device.GestaltEntity

interface NetworkDeviceAuthDataSource {
    suspend fun getToken(
        macAddress: String,
    ): String?

    suspend fun verify(
        hostAddress: String,
        deviceFamily: String,
        macAddress: String,
        token: String
    ): DeviceCodeEntity?

    suspend fun login(
        hostAddress: String,
        deviceFamily: String,
        macAddress: String
    ): DeviceLoginEntity?

    suspend fun simpleGestalt(
        hostAddress: String,
        deviceFamily: String
    ): GestaltEntity?
}
