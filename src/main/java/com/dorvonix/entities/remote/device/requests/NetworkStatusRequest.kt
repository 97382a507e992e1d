/*
 * Holds a network status payload: an integer mode plus optional access-point, station and Ethernet
 * settings, all nullable and defaulting to null.
 */
package com.dorvonix.entities.remote.device.requests

import com.dorvonix.entities.remote.device.Ap
import com.dorvonix.entities.remote.device.Ethernet
import com.dorvonix.entities.remote.device.Station
import kotlinx.serialization.Serializable

@Serializable
data class NetworkStatusRequest(
    val mode: Int? = null,
    val ap: Ap? = null,
    val station: Station? = null,
    val eth: Ethernet? = null
)
