package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

/**
 * The device's wired interface in network/status. Every field defaults to null, so a reply
 * without eth, or a request setting only some keys, still works. dhcp is 1 when on.
 */
@Serializable
data class Ethernet(
    val dhcp: Int? = null,
    val ip: String? = null,
    val gw: String? = null,
    val mask: String? = null,
    val mac: String? = null
)
