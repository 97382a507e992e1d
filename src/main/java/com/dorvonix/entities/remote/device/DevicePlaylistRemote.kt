/*
 * Represents a device playlist decoded from JSON, as a DeviceCodeRemote subtype.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * UniqueId and name cannot be null, but entries can.
 */
@Serializable
data class DevicePlaylistRemote(
    @SerialName("unique_id") val uniqueId: String,
    val name: String,
    val entries: List<DevicePlaylistEffectRemote>?
): DeviceCodeRemote()
