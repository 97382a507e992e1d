/*
 * Describes one wireless network decoded by kotlinx.serialization, each nullable property bound to
 * the JSON key in its SerialName.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkRemote(
    @SerialName("channel")
    val channel: Int?,
    @SerialName("enc")
    val enc: Int?,
    @SerialName("mac")
    val mac: String?,
    @SerialName("rssi")
    val rssi: Int?,
    @SerialName("ssid")
    val ssid: String?
)
