/*
 * Declares three suspending calls against a device host: gestalt, login with a challenge, and
 * verify with a token. Each is declared to throw IllegalAccessException. A Flow of connection
 * state is also provided for callers to collect.
 */
package com.brilalia.com.data.datasource

import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.domain.entity.DeviceGestaltEntity
import com.brilalia.com.domain.entity.DeviceLoginEntity

import kotlinx.coroutines.flow.Flow

interface DeviceAuthDataSource {
    @Throws(IllegalAccessException::class)
    suspend fun gestalt(host: String): DeviceGestaltEntity
    @Throws(IllegalAccessException::class)
    suspend fun login(host: String, challenge: String): DeviceLoginEntity
    @Throws(IllegalAccessException::class)
    suspend fun verify(host: String, token: String): DeviceCodeEntity
    fun isDeviceConnected() : Flow<Boolean>

}
