package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The device's access-point settings as the device's network status reads and writes them. Moshi
 * takes ApJsonAdapter beside it; every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class Ap(
    @Json(name = "channel")
    var channel: Int? = null,
    @Json(name = "enc")
    var enc: Int? = null,
    @Json(name = "ip")
    var ip: String? = null,
    @Json(name = "mac")
    var mac: String? = null,
    @Json(name = "ssid")
    var ssid: String? = null,
    @Json(name = "password")
    var password: String? = null,
    @Json(name = "password_changed")
    var passwordChanged: Int? = null
)
