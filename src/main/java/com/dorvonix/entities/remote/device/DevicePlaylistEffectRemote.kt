/*
 * Holds one effect entry of a device playlist decoded from JSON; every field is nullable.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DevicePlaylistEffectRemote(
    val duration: Int?,
    val handle: Int?,
    val id: Int?,
    val name: String?,
    @SerialName("unique_id") val uniqueId: String?
)
