/*
 * Holds three nullable floats read from the JSON keys "h", "sv" and "w", each defaulting to null.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorValuesRemote(
    @Json(name = "h")
    var h: Float? = null,

    @Json(name = "sv")
    var sv: Float? = null,

    @Json(name = "w")
    var w: Float? = null
)
