/*
 * Stores per-device secrets keyed by MAC address, so a token written after login can be read back
 * for request headers.
 */
package com.dorvonix.network.device.auth

interface SecretPersistence {
    suspend fun persistChallenge(macAddress: String, challenge: String, challengeResponse: String)

    suspend fun persistToken(macAddress: String, token: String)

    suspend fun getToken(macAddress: String): String
}
