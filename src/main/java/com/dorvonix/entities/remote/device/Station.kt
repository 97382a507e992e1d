/*
 * Holds a device's Wi-Fi station fields for kotlinx.serialization, with the connection state
 * decoded through the Status enum.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes to null instead of
 * failing.
 */
@Serializable
data class Station(
    val gw: String? = null,
    val ip: String? = null,
    val mask: String? = null,
    val ssid: String? = null,
    @SerialName("encssid")
    val encSsid: String? = null,
    val bssid: String? = null,
    val mac: String? = null,
    val status: Status? = null,
    val dhcp: Int? = null,
    @SerialName("encpassword")
    val encPassword: String? = null,
    val rssi: Int? = null
)
