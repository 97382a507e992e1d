/*
 * Serializable token, challenge and challenge-response strings; each may be absent when decoded,
 * since each has a default.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceAuthenticationRemote(
    val token: String = "",
    val challenge: String = "",
    val challengeResponse: String = ""
)
