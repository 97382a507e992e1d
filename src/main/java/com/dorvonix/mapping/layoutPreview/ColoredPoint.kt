package com.dorvonix.mapping.layoutPreview

import androidx.compose.ui.graphics.Color

/**
 * Holds a point's position and its stroke and fill colors, and the canvas here reads only x and y.
 */
data class ColoredPoint(
    val stroke: Color,
    val fill: Color,
    val x: Float,
    val y: Float,
    val z: Float,
)
