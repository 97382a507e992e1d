/*
 * Carries a nullable login challenge string as a serializable request body.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class DeviceLoginRequest(
    val challenge: String?,
)
