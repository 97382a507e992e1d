/*
 * Holds a color as seven optional integer channels (white, red, green, blue, hue, saturation,
 * value), each mutable and null unless given.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorRemote(
    @Json(name = "white") var white: Int? = null,
    @Json(name = "red") var red: Int? = null,
    @Json(name = "green") var green: Int? = null,
    @Json(name = "blue") var blue: Int? = null,
    @Json(name = "hue") var hue: Int? = null,
    @Json(name = "saturation") var saturation: Int? = null,
    @Json(name = "value") var value: Int? = null
)
