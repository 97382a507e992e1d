/*
 * Serializable device-group payload; all fields default to null, and JSON compat_mode maps to
 * compatMode.
 */
package com.dorvonix.entities.remote.device.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceGroupRemote(
    val mode: String? = null,
    val uid: String? = null,
    @SerialName("compat_mode") val compatMode: Int? = null,
    val size: Int? = null,
    val offset: Int? = null
)
