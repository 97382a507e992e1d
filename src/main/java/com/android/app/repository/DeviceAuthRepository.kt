/*
 * Declares the contract for authorizing against a local device: a gestalt query by host address
 * that yields an entity or an error, and a token lookup by MAC address.
 */
package com.android.app.repository

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.device.GestaltEntity
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult

interface DeviceAuthRepository {
    suspend fun gestalt(
        hostAddress: String,
        deviceFamily: DeviceFamilyEntity?
    ): TResult<GestaltEntity, ErrorResponse>

    suspend fun getToken(macAddress: String): String
}
