/*
 * Decodes the device's network mode from the serial names "1" to "4" into constants whose `mode`
 * field holds the matching Int.
 */
package com.dorvonix.entities.remote.device.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NetworkModeRemote(val mode: Int) {
    @SerialName("1")
    STATION(1),

    @SerialName("2")
    SOFTAP(2),

    @SerialName("3")
    MIXED(3),

    @SerialName("4")
    ETHERNET(4),
}
