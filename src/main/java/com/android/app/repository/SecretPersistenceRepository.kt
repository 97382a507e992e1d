/*
 * Stores per-device authentication data in encrypted preferences, keyed by MAC address, to
 * implement SecretPersistence. Each write first reads the stored auth model and copies in only the
 * changed fields, so saving a token keeps a stored challenge and the reverse. If nothing is stored
 * yet, a new entity holding just the given fields is saved.
 */
package com.android.app.repository

import com.android.app.datasource.EncryptPreferencesDataSource
import com.android.app.entity.DeviceAuthenticationEntity
import com.dorvonix.network.device.auth.SecretPersistence
import javax.inject.Inject

class SecretPersistenceRepository @Inject constructor(
    private val encryptPreferencesDataSource: EncryptPreferencesDataSource
) : SecretPersistence {
    override suspend fun persistToken(macAddress: String, token: String) {
        val authModel = encryptPreferencesDataSource.getAuthModel(macAddress)
        encryptPreferencesDataSource.saveAuthModel(
            macAddress,
            authModel?.copy(token = token) ?: DeviceAuthenticationEntity(token = token)
        )
    }

    override suspend fun persistChallenge(
        macAddress: String,
        challenge: String,
        challengeResponse: String
    ) {
        val authModel = encryptPreferencesDataSource.getAuthModel(macAddress)
        encryptPreferencesDataSource.saveAuthModel(
            macAddress,
            authModel?.copy(challenge = challenge, challengeResponse = challengeResponse)
                ?: DeviceAuthenticationEntity(
                    challenge = challenge,
                    challengeResponse = challengeResponse
                )
        )
    }

    override suspend fun getToken(macAddress: String): String {
        val authModel = encryptPreferencesDataSource.getAuthModel(macAddress)
        // Returns an empty string rather than null when nothing is stored for the address.
        return authModel?.token ?: ""
    }
}
