package com.dorvonix.database.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One LED position of a stored layout, as written in the layouts table's coords JSON.
 */
@JsonClass(generateAdapter = true)
data class Coordinate(
    @Json(name = "x") val x: Double,
    @Json(name = "y") val y: Double,
    @Json(name = "z") val z: Double,
)
