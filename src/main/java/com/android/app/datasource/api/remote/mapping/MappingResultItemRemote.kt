/*
 * Holds one result item: optional numeric lists and a coordinate layout, plus a required
 * orientation string.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonClass

/**
 * Only accelerometer has a default, so it alone may be omitted when constructing; orientation is
 * the sole non-null property.
 */
@JsonClass(generateAdapter = true)
data class MappingResultItemRemote(
    val accelerometer: List<Double>? = null,
    val attitude: List<Double>?,
    val layout: List<MappingCoordinateRemote>?,
    val orientation: String
)
