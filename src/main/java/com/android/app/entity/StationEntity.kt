/*
 * Describes a network station's addressing, Wi-Fi identity, signal strength and connection state;
 * every field is nullable and defaults to null, so missing data stays distinct from zero or false.
 */
package com.android.app.entity

data class StationEntity(
    val gw: String? = null,
    val ip: String? = null,
    val mask: String? = null,
    val ssid: String? = null,
    val encssid: String? = null,
    val bssid: String? = null,
    val mac: String? = null,
    val status: StatusEntity? = null,
    val dhcp: Boolean? = null,
    val encPassword: String? = null,
    val rssi: Int? = null,
)
