/*
 * Holds one mapped point with an index, a t value and 3D coordinates; only idx can be reassigned.
 */
package com.android.app.entity.mapping

data class MappingCoordinateEntity(
    var idx: Int,
    val t: Int,
    val x: Double,
    val y: Double,
    val z: Double,
)
