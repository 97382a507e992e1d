/*
 * Converts device authentication data between JSON, the remote model and the app entity. fromJson
 * decodes with the injected Json and then maps, and toJson maps and then encodes. Both directions
 * therefore share one Json configuration, and the token, challenge and challenge response are
 * copied unchanged each way.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceAuthenticationEntity
import com.dorvonix.entities.remote.device.DeviceAuthenticationRemote
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DeviceAuthenticationMapper @Inject constructor(
    private val serializer: Json,
) {

    fun fromJson(json: String): DeviceAuthenticationEntity? {
        // Malformed JSON makes decodeFromString throw instead of this method returning null.
        return serializer.decodeFromString<DeviceAuthenticationRemote>(json).let { fromRemote(it) }
    }

    // From remote

    fun fromRemote(remote: DeviceAuthenticationRemote): DeviceAuthenticationEntity {
        return DeviceAuthenticationEntity(
            token = remote.token,
            challenge = remote.challenge,
            challengeResponse = remote.challengeResponse,
        )
    }

    // To remote

    fun toJson(entity: DeviceAuthenticationEntity): String {
        val deviceAuthenticationRemote = toRemote(entity)
        return serializer.encodeToString(deviceAuthenticationRemote)
    }

    fun toRemote(entity: DeviceAuthenticationEntity): DeviceAuthenticationRemote {
        return DeviceAuthenticationRemote(
            token = entity.token,
            challenge = entity.challenge,
            challengeResponse = entity.challengeResponse,
        )
    }
}
