/*
 * Device group in serialized form; each field defaults to null, so absent keys still decode.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only compatMode maps to a differently named key, compat_mode.
 */
@Serializable
data class DeviceGroupRemote(
    val mode: String? = null,
    val uid: String? = null,
    @SerialName("compat_mode") val compatMode: Int? = null,
    val size: Long? = null,
    val offset: Long? = null,
)
