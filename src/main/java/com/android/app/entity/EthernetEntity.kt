/*
 * Holds optional Ethernet settings: DHCP flag, gateway, IP address, mask and MAC.
 */
package com.android.app.entity

data class EthernetEntity(
    val dhcp: Boolean? = null,
    val gw: String? = null,
    val ip: String? = null,
    val mask: String? = null,
    val mac: String? = null
)
