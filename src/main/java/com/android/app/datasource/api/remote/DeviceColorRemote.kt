/*
 * Holds one device color as seven optional integers, in the order hue, saturation, value, red,
 * green, blue and white. Each maps to the JSON member of the same name.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceColorRemote(
    @Json(name = "hue")
    var hue: Int? = null,

    @Json(name = "saturation")
    var saturation: Int? = null,

    @Json(name = "value")
    var value: Int? = null,

    @Json(name = "red")
    var red: Int? = null,

    @Json(name = "green")
    var green: Int? = null,

    @Json(name = "blue")
    var blue: Int? = null,

    @Json(name = "white")
    var white: Int? = null
)
