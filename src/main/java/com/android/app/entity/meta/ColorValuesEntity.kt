/*
 * Builds hue, saturation-value and optional white components, each rounded to two decimals and
 * clamped at zero. When a required input is missing, create throws an exception and its own catch
 * turns it into null, so callers only get a complete entity or null.
 */
package com.android.app.entity.meta

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class ColorValuesEntity(
    val h: Float,
    val sv: Float,
    val w: Float?
) : Serializable {

    companion object {
        private const val TAG = "ColorModelEntity"

        /**
         * Rounds half to even at two places using the float's exact double value, so 0.125 becomes
         * 0.12 and 0.375 becomes 0.38.
         */
        private fun roundOffDecimal(value: Float): Float {
            val bd = BigDecimal(value.toDouble())
            return bd.setScale(2, RoundingMode.HALF_EVEN).toFloat()
        }

        fun create(
            h: Float?,
            sv: Float?,
            w: Float?,
            isRGBW: Boolean,
        ): ColorValuesEntity? {
            return try {
                // Rounding happens before clamping, so -0.3 becomes 0.
                val hue = roundOffDecimal(
                    h ?: throw IllegalStateException("hue is empty")
                ).coerceAtLeast(
                    0f
                )

                val saturationValue = roundOffDecimal(
                    sv ?: throw IllegalStateException("saturation value is empty")
                ).coerceAtLeast(0f)

                // White is only required and kept for RGBW colors
                val white = if (isRGBW) {
                    roundOffDecimal(
                        w ?: throw IllegalStateException("white is empty")
                    ).coerceAtLeast(0f)
                } else {
                    null
                }
                ColorValuesEntity(hue, saturationValue, white)
            } catch (_: Throwable) {
                null
            }
        }
    }
}
