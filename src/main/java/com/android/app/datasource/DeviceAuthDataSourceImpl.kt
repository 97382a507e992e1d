/*
 * Talks to a device over plain HTTP on its local address to read its gestalt information, run a
 * challenge login and verify a token, and keeps per-MAC authentication state in encrypted
 * preferences. Every request URL is built the same way: host, then a family path segment, then a
 * versioned endpoint. login must run before verify for the stored model to hold both the challenge
 * pair and the token. Each of login and verify merges its result into the model already stored for
 * the MAC address, so the two calls fill in complementary fields.
 */
package com.android.app.datasource

import android.net.Uri
import android.util.Base64
import com.android.app.datasource.api.DeviceAuthApi
import com.android.app.datasource.api.mapper.DeviceCodeMapper
import com.android.app.datasource.api.mapper.DeviceGestaltMapper
import com.android.app.datasource.api.mapper.DeviceLoginMapper
import com.android.app.datasource.api.remote.request.DeviceLoginRequest
import com.android.app.datasource.xled.security.Security
import com.android.app.entity.DeviceAuthenticationEntity
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceLoginEntity
import com.android.app.entity.device.GestaltEntity
import com.dorvonix.data.NetworkDeviceAuthDataSource
import com.dorvonix.mappers.DevicesMapper
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceAuthDataSourceImpl @Inject constructor(
    private val api: DeviceAuthApi,
    private val gestaltMapper: DeviceGestaltMapper,
    private val loginMapper: DeviceLoginMapper,
    private val codeMapper: DeviceCodeMapper,
    private val encryptPreferencesDataSource: EncryptPreferencesDataSource,
    private val devicesMapper: DevicesMapper,
) : DeviceAuthDataSource, NetworkDeviceAuthDataSource {

    /**
     * Returns an empty string when no model is stored for this MAC, so callers cannot tell "no
     * token yet" from a stored empty token.
     */
    override suspend fun getToken(macAddress: String): String {
        return encryptPreferencesDataSource.getAuthModel(macAddress)?.token ?: ""
    }

    override suspend fun gestalt(
        hostAddress: String,
        deviceFamily: DeviceFamilyEntity?,
    ): GestaltEntity {
        // The mapped family path is appended as an already-encoded segment, so it must not contain
        // characters that need escaping.
        val family = devicesMapper.getFamilyPath(deviceFamily)
        val url = Uri.Builder()
            .scheme(SCHEME)
            .authority(hostAddress)
            .appendEncodedPath(family)
            .appendEncodedPath(GESTALT_PATH)
            .appendQueryParameter(FILTER_PARAM_KEY, FILTER_PARAM_VALUE)
            .appendQueryParameter(FILTER_PARAM2_KEY, FILTER_PARAM2_VALUE)
            .build()
            .toString()
        val remote = api.gestalt(url)
        return gestaltMapper.fromRemote(remote)
    }

    /**
     * Unlike gestalt, this sends no filter parameters and uses the family string as given rather
     * than mapping it.
     */
    override suspend fun simpleGestalt(hostAddress: String, deviceFamily: String): GestaltEntity {
        val url = Uri.Builder()
            .scheme(SCHEME)
            .authority(hostAddress)
            .appendEncodedPath(deviceFamily)
            .appendEncodedPath(GESTALT_PATH)
            .build()
            .toString()
        val remote = api.gestalt(url)
        return gestaltMapper.fromRemote(remote)
    }

    override suspend fun login(
        hostAddress: String,
        deviceFamily: String,
        macAddress: String,
    ): DeviceLoginEntity {
        // The 32 random bytes encode to a 44-character Base64 string, and NO_WRAP keeps a line
        // break out of the request body.
        val random = SecureRandom()
        val buffer = ByteArray(RANDOM_BYTES)
        random.nextBytes(buffer)
        val challenge = Base64.encodeToString(buffer, Base64.NO_WRAP)

        val url = Uri.Builder()
            .scheme(SCHEME)
            .authority(hostAddress)
            .appendEncodedPath(deviceFamily)
            .appendEncodedPath(LOGIN_PATH)
            .build()
            .toString()
        val loginRemote = api.login(url, DeviceLoginRequest(challenge = challenge))
        val loginEntity = loginMapper.fromRemote(loginRemote)
        // The device must answer the random challenge with the response derived from its MAC address
        val localChallengeResponse = Security.calculateChallange(challenge, macAddress)
        // The case-insensitive comparison accepts a response that differs from the local value
        // only in letter case. On a mismatch, error throws IllegalStateException before anything
        // is saved.
        if (!loginEntity.challengeResponse.equals(localChallengeResponse, ignoreCase = true)) {
            error("Device login challenge failed")
        }
        // The token of an existing model is kept and only the challenge fields are replaced. A
        // first login stores an empty token until verify fills it in.
        val existingModel = encryptPreferencesDataSource.getAuthModel(macAddress)
        val newModel = existingModel?.copy(
            challenge = challenge,
            challengeResponse = loginEntity.challengeResponse,
        ) ?: DeviceAuthenticationEntity(
            token = "",
            challenge = challenge,
            challengeResponse = loginEntity.challengeResponse,
        )
        encryptPreferencesDataSource.saveAuthModel(macAddress, newModel)
        return loginEntity
    }

    override suspend fun verify(
        hostAddress: String,
        deviceFamily: String,
        macAddress: String,
        token: String,
    ): DeviceCodeEntity {
        val url = Uri.Builder()
            .scheme(SCHEME)
            .authority(hostAddress)
            .appendEncodedPath(deviceFamily)
            .appendEncodedPath(VERIFY_PATH)
            .build()
            .toString()
        // If this call or the mapping throws, the stored model is left unchanged.
        val codeRemote = api.verify(url, token)
        val codeEntity = codeMapper.fromRemote(codeRemote)
        val existingModel = encryptPreferencesDataSource.getAuthModel(macAddress)
        // Only the token is overwritten, so the challenge pair saved by an earlier login survives.
        // Without a prior model, the challenge fields start empty.
        val newModel = existingModel?.copy(token = token) ?: DeviceAuthenticationEntity(
            token = token,
            challenge = "",
            challengeResponse = ""
        )
        encryptPreferencesDataSource.saveAuthModel(macAddress, newModel)
        return codeEntity
    }

    companion object {
        private const val SCHEME = "http"
        private const val RANDOM_BYTES = 32
        private const val GESTALT_PATH = "v1/gestalt"
        private const val LOGIN_PATH = "v1/login"
        private const val VERIFY_PATH = "v1/verify"
        private const val FILTER_PARAM_KEY = "filter"
        private const val FILTER_PARAM_VALUE = "prod_infos"
        private const val FILTER_PARAM2_KEY = "filter2"
        private const val FILTER_PARAM2_VALUE = "group"
    }
}
