/*
 * Converts between a 16384-step full-scale range and normalised angles, intensity, zoom, speed and
 * coordinates. Every function is a standalone calculation, and the zoom constants below match the
 * ends of fullScaleToZoom.
 */
package com.android.app.ui.widget.wizard.utils

import com.android.app.entity.CoordinateEntity

object PatternUtils {
    /**
     * Example: 8192 maps to 180 degrees, and 16384 maps to a full 360.
     */
    fun fullScaleToAngle(angle: Double): Double = angle / 16384 * 360f
    fun angleDegToRad(deg: Double) = deg * Math.PI / 180.0

    fun fullScaleToIntensity(intensity: Double): Double = intensity / 16384.0
    /**
     * A full-scale 0 gives 15728.64 / 78643.2 = 0.2, and 16384 gives 393216 / 78643.2 = 5.0, so
     * the result spans ZOOM_SHIFT to ZOOM_MAX.
     */
    fun fullScaleToZoom(zoom: Double): Double {
        // linear blend between the minimum and maximum zoom, normalised by the full scale
        return ((16384.0 - zoom) * 0.96 + zoom * 24.0) / 78643.2
    }

    fun fullScaleToSpeed(speed: Double): Double {
        return speed / 16384.0
    }

    /**
     * Truncates toward zero, so 0.5 gives 8192.
     */
    fun speedToFullScale(speed: Float): Int = (speed * 16384.0).toInt()

    fun constrain0to1(value: Float): Float = when {
        value < 0f -> 0f
        value > 1f -> 1f
        else -> value
    }

    /**
     * x and z go from -1..1 to 0..fullScale, so 0 maps to 8192. Unless openGL is set, y is flipped
     * first, so 0.25 gives 0.75 * 16384 = 12288.
     */
    fun coordToFullScale(
        coords: CoordinateEntity,
        fullScale: Double = 16384.0,
        openGL: Boolean = false
    ): CoordinateEntity {
        return CoordinateEntity(
            x = (fullScale * (coords.x + 1) / 2.0),
            y = (fullScale * (if (openGL) coords.y else {
                (1f - coords.y).toDouble()
            })),
            z = (fullScale * (coords.z + 1) / 2.0)
        )
    }

    /**
     * Maps y by height rather than fullScale.
     */
    fun coordToFullScale(
        coords: CoordinateEntity,
        fullScale: Double = 16384.0,
        height: Double,
        openGL: Boolean = false
    ): CoordinateEntity {
        return CoordinateEntity(
            x = (fullScale * (coords.x + 1) / 2.0),
            y = ((if (openGL) coords.y else (1f - coords.y)).toDouble() * height),
            z = (fullScale * (coords.z + 1) / 2.0)
        )
    }

    fun coordToFullScaleGrid(
        coords: CoordinateEntity,
        fullScale: Double = 16384.0,
        openGL: Boolean = false
    ): CoordinateEntity {
        // Values at or past the edge are pulled in by 0.05, so x = 1 gives 15974.4 rather than
        // 16384.
        val fixedX = if (coords.x >= 1) coords.x - 0.05 else coords.x
        val fixedZ = if (coords.z >= 1) coords.z - 0.05 else coords.z
        val fixedY = if (coords.y <= 0) coords.y + 0.05 else coords.y
        return CoordinateEntity(
            x = (fullScale * (fixedX + 1) / 2.0),
            y = (fullScale * (if (openGL) fixedY else {
                (1f - fixedY).toDouble()
            })),
            z = (fullScale * (fixedZ + 1) / 2.0)
        )
    }

    const val ZOOM_SHIFT = 0.2
    const val ZOOM_RANGE = 4.8
    const val ZOOM_MAX = 5.0
    const val TIME_PER_STRIPE = 500.0
}
