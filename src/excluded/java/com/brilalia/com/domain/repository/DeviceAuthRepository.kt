/*
 * Declares suspending auth calls addressed by host: fetching a token, logging in with a BSSID,
 * verifying a token and reading gestalt data.
 */
package com.brilalia.com.domain.repository

import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.domain.entity.DeviceGestaltEntity
import com.brilalia.com.domain.entity.DeviceLoginEntity
import kotlinx.coroutines.flow.Flow

interface DeviceAuthRepository {
    suspend fun getToken(host: String): String?

    suspend fun login(host: String, bssid: String): DeviceLoginEntity

    suspend fun verify(host: String, token: String): DeviceCodeEntity?

    suspend fun gestalt(host: String): DeviceGestaltEntity

    /**
     * Not suspending: it returns a Flow of connection states that callers collect.
     */
    fun isDeviceConnected(): Flow<Boolean>
}
