/*
 * Device network status reply: current mode plus access-point, station and Ethernet details, each
 * null when absent; `mode` decodes through `NetworkModeRemote`'s serial names.
 */
package com.dorvonix.entities.remote.device.responses

import com.dorvonix.entities.remote.device.Ap
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.remote.device.Ethernet
import com.dorvonix.entities.remote.device.Station
import kotlinx.serialization.Serializable

@Serializable
data class NetworkStatusResponse(
    val ap: Ap? = null,
    val mode: NetworkModeRemote? = null,
    val station: Station? = null,
    val eth: Ethernet? = null
) : DeviceCodeRemote()
