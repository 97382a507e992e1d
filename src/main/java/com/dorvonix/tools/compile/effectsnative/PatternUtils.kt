/*
 * Converts effect parameters between a fixed-point full scale of 0x4000 and floating-point values
 * for speed, angle, intensity, zoom and normalized coordinates, and clamps floats to 0..1.
 */
package com.dorvonix.tools.compile.effectsnative

import com.android.app.entity.CoordinateEntity
import kotlin.math.PI

object PatternUtils {
    const val ZOOM_RANGE = 4.8
    const val ZOOM_SHIFT = 0.2
    const val ZOOM_MAX = 5.0
    const val TIME_PER_STRIPE = 500.0


    fun angleDegToRad(deg: Double): Double {
        return deg * PI / 180.0
    }

    fun fullScaleToSpeed(speed: Double): Double {
        return speed / 0x4000.toDouble()
    }

    fun speedToFullScale(speed: Float): Int {
        return (speed * 0x4000.toDouble()).toInt()
    }

    /**
     * 0x2000 gives 180 degrees.
     */
    fun fullScaleToAngle(angle: Double): Double {
        return (angle / 0x4000.toDouble()) * 360.0f
    }

    fun fullScaleToIntensity(intensity: Double): Double {
        return intensity / 0x4000.toDouble()
    }

    /**
     * Maps 0..0x4000 linearly onto 0.2..5.0, which matches ZOOM_SHIFT and ZOOM_MAX: zoom 0 gives
     * 15728.64 / 78643.2 = 0.2, and 0x4000 gives 5.0.
     */
    fun fullScaleToZoom(zoom: Double): Double {
        val floatValue = 0x4000.toDouble()
        return ((floatValue - zoom) * 0.96 + zoom * 24.0) / 78643.2
    }

    /**
     * x and z map from -1..1 to 0..xFullScale. y maps from 0..1 and is flipped unless openGL is
     * set, so x 0 gives 8192 and y 0.25 gives 12288.
     */
    fun coordToFullScale(coords: CoordinateEntity, fullScale: Pair<Double, Double> = 0x4000.toDouble() to 0x4000.toDouble(), openGL: Boolean = false): CoordinateEntity {
        val (xFullScale, yFullScale) = fullScale
        val y: Double = coords.y

        return CoordinateEntity(
            x = (coords.x + 1.0) * xFullScale / 2.0,
            y = yFullScale * (if (openGL) y else 1.0 - y),
            z = (coords.z + 1.0) * xFullScale / 2.0,
        )
    }

    /**
     * Edge values are first pulled 0.05 inward: x or z at or above 1, and y at or below 0.
     */
    fun coordToFullScaleGrid(coords: CoordinateEntity, fullScale: Pair<Double, Double> = 0x4000.toDouble() to 0x4000.toDouble(),  openGL: Boolean = false): CoordinateEntity {


        var x = coords.x
        if ( x >= 1) {
            x -= 0.05
        }

        var y = coords.y
        var z = coords.z
        if (y <= 0) {
            y += 0.05
        }
        if (z >= 1) {
            z -= 0.05
        }


        return fullScale.let { (xFullScale, yFullScale) ->
            CoordinateEntity(
                x = (x + 1) * xFullScale / 2.0,
                y = (if (openGL) y else 1 - y) * yFullScale,
                z = (z + 1) * xFullScale / 2.0,
            )
        }
    }

    fun constrain0to1(value: Float): Float {
        if (value < 0f) return 0f
        if (value > 1f) return 1f
        return value
    }
}
