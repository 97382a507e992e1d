/*
 * Maps a device login JSON reply onto three nullable fields; the challenge key is hyphenated,
 * unlike the underscored token keys.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceLoginResponse(
    @SerialName("authentication_token")
    val authenticationToken: String?,
    @SerialName("authentication_token_expires_in")
    val authenticationTokenExpiresIn: Int?,

    @SerialName("challenge-response")
    val challengeResponse: String?,
) : DeviceCodeRemote()
