/*
 * Carries one network entry from JSON: channel, enc, mac, rssi and ssid, each null when its key is
 * absent or null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkRemote(
    @Json(name = "channel")
    var channel: Int?,
    @Json(name = "enc")
    var enc: Int?,
    @Json(name = "mac")
    var mac: String?,
    @Json(name = "rssi")
    var rssi: Int?,
    @Json(name = "ssid")
    var ssid: String?
)
