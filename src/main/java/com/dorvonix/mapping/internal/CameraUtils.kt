/*
 * Rotates a 2D point about a pivot by a whole number of degrees, with the sign of deg choosing the
 * direction. Both functions do the same three steps: translate the point so the pivot is at the
 * origin, apply the rotation matrix for |deg|, then translate back. rotate defaults its pivot to
 * (0, 0.5), while rotateNew takes the centre explicitly.
 */
package com.dorvonix.mapping.internal

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

internal object CameraUtils {
    fun rotate(
        rawX: Double,
        rawY: Double,
        x0: Double = 0.0,
        y0: Double = 0.5,
        deg: Int
    ): DoubleArray {
        val rad = Math.toRadians(abs(deg).toDouble())
        val sinTheta = sin(rad)
        val cosTheta = cos(rad)
        var x: Double
        var y: Double

        // Example with the default pivot: rotate(1.0, 0.5, deg = 90) offsets the point to (1, 0),
        // rotates it to about (0, 1), and returns about (0, 1.5).
        if (deg > 0) {
            x = rawX - x0
            y = rawY - y0
            val _x = x * cosTheta - y * sinTheta
            val _y = x * sinTheta + y * cosTheta
            x = _x + x0
            y = _y + y0
        } else {
            x = rawX - x0
            y = rawY - y0
            val _x = x * cosTheta + y * sinTheta
            val _y = -x * sinTheta + y * cosTheta
            x = _x + x0
            y = _y + y0

        }
        return doubleArrayOf(x, y)
    }

    fun rotateNew(
        px: Double,
        py: Double,
        cx: Double,
        cy: Double,
        deg: Int
    ): DoubleArray {
        //Rotate figure around center
        var px = px
        var py = py
        val radians = Math.toRadians(abs(deg).toDouble())
        val sin = sin(radians)
        val cos = cos(radians)

        // Translate point back to origin:
        px -= cx
        py -= cy

        var x: Double
        var y: Double
        if (deg > 0) {
            x = px * cos - py * sin
            y = px * sin + py * cos
        } else {
            // Non-positive deg uses the transposed matrix, which turns the opposite way. deg of 0
            // also lands here and leaves the point unchanged, since sin is 0 and cos is 1.
            x = px * cos + py * sin
            y = -px * sin + py * cos
        }

        // Translate point back to center:
        x += cx
        y += cy

        return doubleArrayOf(x, y)
    }
}
