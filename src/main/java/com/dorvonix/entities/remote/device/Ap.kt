/*
 * Holds wireless network settings such as ssid, channel and password as a serializable record,
 * with every field optional.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let kotlinx decode input that omits any key; passwordChanged reads the
 * password_changed key.
 */
@Serializable
data class Ap(
    val channel: Int? = null,
    val enc: Int? = null,
    val ip: String? = null,
    val mac: String? = null,
    val ssid: String? = null,
    val password: String? = null,
    @SerialName("password_changed") val passwordChanged: Int? = null
)
