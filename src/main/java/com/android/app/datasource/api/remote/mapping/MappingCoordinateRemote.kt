/*
 * Holds one point with index idx, integer t and x, y, z doubles; only idx is reassignable.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MappingCoordinateRemote(
    var idx: Int,
    val t: Int,
    val x: Double,
    val y: Double,
    val z: Double
)
