/*
 * Immutable three-axis point; being a data class, it gets value-based equals and copy.
 */
package com.dorvonix.network.device.models.entity

data class CoordinateEntity(
    val x: Double,
    val y: Double,
    val z: Double,
)
