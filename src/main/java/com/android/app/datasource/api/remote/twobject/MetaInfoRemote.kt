/*
 * Holds scene metadata decoded by Moshi; every property is nullable, mutable and defaults to null,
 * and the "sl_color" key maps to sliderColor.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaInfoRemote(
    @Json(name = "arrangement")
    var arrangement: String? = null,
    @Json(name = "sceneType")
    var sceneType: String? = null,
    @Json(name = "colors")
    var colors: List<ColorRemote>? = null,
    @Json(name = "scene")
    var scene: SceneRemote? = null,
    @Json(name = "sl_color")
    var sliderColor: ColorValuesRemote? = null
)
