/*
 * Holds a required width and height, read from JSON keys w and h.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSizeRemote(
    @Json(name = "w")
    val w: Int,
    @Json(name = "h")
    val h: Int
)
