/*
 * Describes one network by its channel, enc, MAC, rssi and SSID values.
 */
package com.android.app.entity

data class NetworkEntity(
    val channel: Int,
    val enc: Int,
    val mac: String,
    val rssi: Int,
    val ssid: String
)
