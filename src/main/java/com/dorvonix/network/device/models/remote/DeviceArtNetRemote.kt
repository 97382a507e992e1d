/*
 * Serializable Art-Net settings returned as a DeviceResultRemote; snake_case keys map through
 * SerialName, and missing keys fall back to defaults, with dmxAddress defaulting to 1.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceArtNetRemote(
    val enable: Boolean = false,
    @SerialName("port_address")
    val portAddress: Int = 0,
    val model: Int = 0,
    @SerialName("dmx_address")
    val dmxAddress: Int = 1,
) : DeviceResultRemote()
