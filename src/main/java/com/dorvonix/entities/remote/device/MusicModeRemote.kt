/*
 * A serializable DeviceCodeRemote subtype whose mode is null when its JSON key is missing.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

@Serializable
data class MusicModeRemote(
    val mode: String? = null
) : DeviceCodeRemote()
