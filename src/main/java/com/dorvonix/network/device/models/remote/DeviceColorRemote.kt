package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

/**
 * The summary's current colour. Every field defaults to null, so payloads missing keys still
 * decode.
 */
@Serializable
data class DeviceColorRemote(
    val hue: Int? = null,
    val saturation: Int? = null,
    val value: Int? = null,
    val red: Int? = null,
    val green: Int? = null,
    val blue: Int? = null,
    val white: Int? = null
)
