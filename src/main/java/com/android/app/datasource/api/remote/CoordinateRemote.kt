package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonClass

/**
 * One LED position of a layout. Moshi takes CoordinateRemoteJsonAdapter beside it; all three axes
 * are required.
 */
@JsonClass(generateAdapter = true)
data class CoordinateRemote(
    val x: Double,
    val y: Double,
    val z: Double
)
