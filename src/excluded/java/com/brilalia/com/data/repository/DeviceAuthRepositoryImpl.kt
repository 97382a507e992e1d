/*
 * Wraps a device data source. It shares the connection state as a flow, fetches device info, logs
 * in with a fresh random nonce whose echoed challenge is checked against the BSSID, and verifies
 * tokens. Each token that verify accepts is kept in memory per host, so getToken returns it only
 * after a successful verify and only for the life of this instance.
 */
package com.brilalia.com.data.repository

import android.util.Base64
import com.dorvonix.security.Security
import com.brilalia.com.data.datasource.DeviceAuthDataSource
import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.domain.entity.DeviceGestaltEntity
import com.brilalia.com.domain.entity.DeviceLoginEntity
import com.brilalia.com.domain.repository.DeviceAuthRepository
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class DeviceAuthRepositoryImpl @Inject constructor(
    externalScope: CoroutineScope,
    private val dataSource: DeviceAuthDataSource
) : DeviceAuthRepository {

    private var tokensCache = mutableMapOf<String, String>()
    /**
     * stateIn shares one upstream collection between collectors, reports false until the source
     * emits, and stops collecting when no collectors remain.
     */
    override val isDeviceConnected: Flow<Boolean> =
        dataSource.isDeviceConnected().stateIn(
            externalScope,
            SharingStarted.WhileSubscribed(),
            false
        )

    override suspend fun gestalt(host: String): DeviceGestaltEntity = runCatching {
        return dataSource.gestalt(host)
    }.getOrThrow()

    override suspend fun login(host: String, bssid: String): DeviceLoginEntity {
        val random = SecureRandom()
        val randomBytes = ByteArray(32)
        random.nextBytes(randomBytes)

        // 32 random bytes encode to a 44-character Base64 nonce, and NO_WRAP keeps line breaks out
        // of it.
        val base64Bytes = android.util.Base64.encodeToString(randomBytes, Base64.NO_WRAP)
        return runCatching {
            val response = dataSource.login(host, base64Bytes)
            val checkChallenge = Security.calculateChallange(base64Bytes, bssid)

            // Case is ignored in the comparison, and a mismatch is rethrown by getOrThrow.
            if (!response.challengeResponse.equals(checkChallenge, ignoreCase = true)) {
                throw IllegalStateException("Device login challenge failed")
            }

            response
        }.getOrThrow()
    }

    override suspend fun verify(host: String, token: String): DeviceCodeEntity = runCatching {
        val response = dataSource.verify(host, token)
        // Only code 1000 passes, so a rejected token never overwrites a cached one.
        if (response.code != 1000) {
            throw IllegalStateException("Device verify invalid token")
        }
        tokensCache[host] = token
        return@runCatching response
    }.getOrThrow()

    override suspend fun getToken(host: String): String {
        return tokensCache[host] ?: ""
    }

}
