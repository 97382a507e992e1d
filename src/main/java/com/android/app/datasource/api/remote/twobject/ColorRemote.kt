package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote color entry: an id and its color values, read from the "c" field.
 */
@JsonClass(generateAdapter = true)
data class ColorRemote(
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "c")
    var color:  ColorValuesRemote? = null
)
