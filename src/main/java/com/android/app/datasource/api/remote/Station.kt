/*
 * Model for one station's network settings and connection state, read and written by Moshi; every
 * property is nullable and defaults to null, and each JSON key matches its property except
 * encPassword, stored as "encpassword".
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use StationJsonAdapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class Station @JvmOverloads constructor(
    @Json(name = "gw")
    var gw: String? = null,
    @Json(name = "ip")
    var ip: String? = null,
    @Json(name = "mask")
    var mask: String? = null,
    @Json(name = "ssid")
    var ssid: String? = null,
    @Json(name = "encssid")
    var encssid: String? = null,
    @Json(name = "bssid")
    var bssid: String? = null,
    @Json(name = "mac")
    var mac: String? = null,
    @Json(name = "status")
    var status: Status? = null,
    @Json(name = "dhcp")
    var dhcp: Int? = null,
    @Json(name = "encpassword")
    var encPassword: String? = null,
    @Json(name = "rssi")
    var rssi: Int? = null,
)
