/*
 * Holds nullable accelerometer and attitude arrays, capture settings, focal length and indexed
 * layout points; data-class equality compares the arrays by reference.
 */
package com.dorvonix.mapping.models

data class Scene2D(
    val accelerometer: FloatArray?,
    val attitude: FloatArray?,
    val orientation: String,
    val captureFrameSize: String,
    val focalLength: Double,
    val layout: List<Scene2DItem>
)
