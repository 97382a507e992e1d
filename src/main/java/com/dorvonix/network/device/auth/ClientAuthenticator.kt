/*
 * Runs a challenge-response login against a device and stores the token it returns. authenticate
 * reads the device MAC from the gestalt call and sends a fresh random challenge to login. It
 * checks the returned challenge response against one computed locally from the challenge and MAC,
 * confirms the token with verify, and only then hands it to SecretPersistence under that MAC.
 */
package com.dorvonix.network.device.auth

import com.dorvonix.network.device.ApiError
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.models.remote.DeviceGestaltRemote
import com.dorvonix.network.device.models.remote.DeviceLoginResponse
import com.dorvonix.network.device.repository.DeviceAuthRepository
import com.android.app.datasource.xled.security.Security
import java.security.SecureRandom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class ClientAuthenticator(
    // TODO: Inject the device repository
    private val api: DeviceAuthRepository = DeviceAuthRepository(),
    private val persistence: SecretPersistence
) {

    @OptIn(ExperimentalEncodingApi::class)
    suspend fun authenticate(device: Device): String? {
        val gestalt: DorvonixResult<DeviceGestaltRemote, ApiError> = api.getGestalt(device)
        // A gestalt call that does not succeed, or a success with no MAC, ends authentication with
        // null.
        val mac: String? = if (gestalt is DorvonixResult.Success) {
            gestalt.value.mac
        } else {
            null
        }

        if (mac == null) {
            // TODO: We can't persist the token without the mac.
            return null
        }
        // Generate random challenge
        val random = SecureRandom()
        // 32 random bytes encode to a 44-character padded Base64 challenge, new for every call.
        val challengeBytes = ByteArray(32)
        random.nextBytes(challengeBytes)
        val challenge = Base64.Default.encode(challengeBytes)

        // Login with challenge
        val loginRequest: DorvonixResult<DeviceLoginResponse, ApiError> = api.login(device, challenge)
        val loginResponse = if (loginRequest is DorvonixResult.Success) loginRequest.value else null

        if (loginResponse == null) {
            return null
        }

        // Verify challenge response
        val expectedChallengeResponse = Security.calculateChallange(challenge, mac)
        // The comparison ignores letter case, and any mismatch returns null before the token is
        // read.
        if (!loginResponse.challengeResponse.equals(expectedChallengeResponse, true)) {
            return null
        }

        if (loginResponse.authenticationToken == null) {
            return null
        }

        // Verify the authentication token with the device before persisting it
        val authenticationToken = loginResponse.authenticationToken
        val verifyRequest = api.verify(device, authenticationToken)

        // Only a successful verify lets the token be persisted; on any other result nothing is
        // stored.
        if (verifyRequest !is DorvonixResult.Success) {
            return null
        }

        persistence.persistToken(mac, authenticationToken)

        return loginResponse.authenticationToken
    }
}
