package com.dorvonix.database.model.meta

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dorvonix.database.entities.Coordinate

/**
 * EffectLayoutLocal container uses just for working with one layout.
 * Props:::
 * @useARGB:Boolean - use Int or RGBW layout
 * @coordinates:List<Coordinate> - coordinates of leds
 * @synthesized - has just one coordinate at centre of the layout
 *
 * */

@JsonClass(generateAdapter = true)
data class EffectLayoutLocal (
    @Json(name="aspectRatio") val aspectRatio: Float = 1f,
    @Json(name="coordinates") val coordinates: List<Coordinate> = listOf(),
    @Json(name="gridLayout") var gridLayout: Boolean = false,
    @Json(name="useARGB") var useARGB: Boolean = false,
    @Json(name="synthesized") val synthesized: Boolean = false,
)
