/*
 * RGBW colour settings for Moshi, where red, green and blue default to null and white defaults to
 * 0.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorConfigRequest @JvmOverloads constructor(
    @Json(name = "red") var red: Int? = null,
    @Json(name = "green") var green: Int? = null,
    @Json(name = "blue") var blue: Int? = null,
    @Json(name = "white") var white: Int? = 0
)
