/*
 * A serializable 3D point with an index; toScreenCoordinate rescales x and flips y into a 0..1
 * screen range, keeping z unchanged.
 */
package com.android.app.entity

import java.io.Serializable

data class CoordinateEntity(
    var x: Double,
    var y: Double,
    var z: Double,
    var idx: Int = 0
): Serializable {

    companion object {
        const val MIN_X = -1.0
        const val MIN_Y = 0.0
        const val MAX_X = 1.0
        const val MAX_Y = 1.0
        const val WIDTH = 2.0
        const val HEIGHT = 1.0
    }

    /**
     * Builds a new point rather than changing this one; idx is not passed, so the copy's idx is 0.
     */
    fun toScreenCoordinate(): CoordinateEntity {
        return CoordinateEntity(
            toScreenX(x),
            toScreenY(y),
            z
        )
    }

    /**
     * Maps -1..1 onto 0..1; for example, -1 gives 0 and 0 gives 0.5.
     */
    private fun toScreenX(screenX: Double): Double {
        return (screenX + 1) / 2
    }

    private fun toScreenY(screenY: Double): Double {
        // Flips y, so 0.25 becomes 0.75 and 1 becomes 0.
        return ((screenY * -1) + 1)
    }
}
