/*
 * Holds one mapping result; only accelerometer may be omitted, defaulting to null.
 */
package com.android.app.entity.mapping

data class MappingResultItemEntity(
    val accelerometer: List<Double>? = null,
    val attitude: List<Double>?,
    val layout: List<MappingCoordinateEntity>?,
    val orientation: String
)
