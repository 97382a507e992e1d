/*
 * Holds a device login reply with an authentication token, its expiry, a challenge response and a
 * code.
 */
package com.dorvonix.entities.remote.device.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is absent, though each value may be
 * null.
 */
@Serializable
data class DeviceLoginRemote(
    @SerialName("authentication_token")
    var authenticationToken: String?,

    @SerialName("authentication_token_expires_in")
    var authenticationTokenExpiresIn: Int?,

    @SerialName("challenge-response")
    var challengeResponse: String?,
    var code: Int?
)
