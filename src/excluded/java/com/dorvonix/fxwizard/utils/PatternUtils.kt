/*
 * Converts between a 0–16384 full-scale range for pattern parameters and the units used for
 * rendering: speed, intensity, degrees, zoom factors and layout coordinates. The coordinate
 * helpers map x and z from -1..1 and y from 0..1 onto that range. They flip y unless openGL is
 * set.
 */
package com.dorvonix.fxwizard.utils

import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import kotlin.math.PI

object PatternUtils {
    const val FULL_SCALE = 16384.0
    const val ZOOM_RANGE = 4.8
    const val ZOOM_SHIFT = 0.2
    const val ZOOM_MAX = ZOOM_RANGE + ZOOM_SHIFT
    const val TIME_PER_STRIPE = 500.0
    /**
     * The result is truncated toward zero, so a speed of 0.5 becomes 8192.
     */
    fun speedToFullScale(speed: Float) = (speed * FULL_SCALE).toInt()

    fun fullScaleToSpeed(speed: Double) = speed / FULL_SCALE

    fun fullScaleToIntensity(intensity: Double) = intensity / FULL_SCALE

    fun fullScaleToAngle(angle: Double) = angle / FULL_SCALE * 360f
    /**
     * This is a linear map from ZOOM_SHIFT to ZOOM_MAX, because 78643.2 is FULL_SCALE times
     * ZOOM_RANGE. Zoom 0 gives 15728.64 / 78643.2 = 0.2, and zoom 16384 gives 393216 / 78643.2 =
     * 5.0.
     */
    fun fullScaleToZoom(zoom: Double): Double {
      // zoom 16384 -> finish
        // zoom 0 -> start
        // smooth progression
        return ((FULL_SCALE - zoom) * 0.96 + zoom * 24.0) / 78643.2
    }

    fun angleDegToRad(deg: Double) = deg * PI / 180

    /**
     * For example, x = -1 maps to 0 and x = 1 maps to 16384. With openGL off, y = 0.25 maps to
     * 0.75 × 16384 = 12288.
     */
    fun coordToFullScale(coords: FxLayoutCoord, fullScale: Double = FULL_SCALE, openGL: Boolean = false) =
            FxLayoutCoord(
                    ((coords.x + 1.0) * fullScale / 2),
                    (if (openGL) coords.y else (1.0 - coords.y)) * fullScale,
                    (coords.z + 1.0)  * fullScale / 2
            )

    // Moves coordinates on the upper x/z edge and the lower y edge inwards by 0.05 before scaling.
    fun coordToFullScaleGrid(coords: FxLayoutCoord, fullScale: Double = FULL_SCALE, openGL: Boolean = false) =
        FxLayoutCoord(
            ((if (coords.x >= 1.0) coords.x - 0.05 else coords.x) + 1.0) * fullScale / 2,
            (if (openGL) (if (coords.y <= 0.0) coords.y + 0.05 else coords.y) else (1.0 - if (coords.y <= 0.0) coords.y + 0.05 else coords.y)) * fullScale,
            ((if (coords.z >= 1.0) coords.z - 0.05 else coords.z) + 1.0) * fullScale / 2,
        )

    /**
     * This works like the first coordToFullScale, but y is scaled by height instead of fullScale.
     * height has to be named when fullScale is left at its default.
     */
    fun coordToFullScale(coords: FxLayoutCoord, fullScale: Double = FULL_SCALE, height: Double, openGL: Boolean = false) =
            FxLayoutCoord(
                    ((coords.x + 1.0) * fullScale / 2),
                    (if (openGL) coords.y else (1.0 - coords.y)) * height,
                    (coords.z + 1.0)  * fullScale / 2
            )

    fun constrain0to1(value: Float): Float {
        return if (value < 0) 0f else if (value > 1) 1f else value
    }
}
