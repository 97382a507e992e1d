/*
 * Describes a serializable device group whose fields all default to null when missing from input.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key compat_mode maps to compatMode; other keys match property names.
 */
@Serializable
data class DeviceGroupRemote(
    val mode: String? = null,
    val uid: String? = null,
    @SerialName("compat_mode")
    val compatMode: Int? = null,
    val size: Long? = null,
    val offset: Long? = null
)
